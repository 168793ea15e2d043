/*
 * Holds a title, an amount, a size text, a divider and an arrow image for one list row, each found
 * once by id in the constructor. Taps and long presses go to the adapter's listeners along with
 * the adapter position, the touched view's id and the bound data.
 */
package com.gardevik.glodonmain.staff.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class InvoiceFolderContentItemHolder extends AbsBaseViewHolder {

	public AppCompatTextView title;
	public AppCompatTextView amount;
	public AppCompatTextView size;
	public AppCompatImageView divider;
	public AppCompatImageView arrow;

	public InvoiceFolderContentItemHolder(final View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
		super(itemView, itemClickListener, itemLongClickListener);
		title = itemView.findViewById(R.id.item_invoice_folder_title);
		amount = itemView.findViewById(R.id.item_invoice_folder_amount);
		size = itemView.findViewById(R.id.item_invoice_folder_size);
		divider = itemView.findViewById(R.id.item_invoice_folder_divider);
		arrow = itemView.findViewById(R.id.item_invoice_folder_arrow);
	}

	@Override
	public void onClick(View view) {
		if (itemClickListener != null) {
			// One listener can serve all rows because the position and the data item identify
			// which entry was tapped. A position of -1 means the row is no longer bound.
			itemClickListener.onItemClick(view, getAdapterPosition(), view.getId(), data);
		}
	}

	@Override
	public boolean onLongClick(View view) {
		if (itemLongClickListener != null) {
			itemLongClickListener.onItemLongClick(view, getAdapterPosition(), view.getId(), data);
		}
		// The long press is always consumed, so it never also triggers an ordinary click.
		return true;
	}
}
