/*
 * Caches the views of one label-and-value row: a title, a value shown both as plain text and as an
 * editable field, a divider, an icon and a tips text. Each is looked up once by id. Clicks and
 * long presses are forwarded to the adapter's listeners with the adapter position, the touched
 * view's id and the bound data.
 */
package com.gardevik.glodonmain.staff.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class InvoiceInfoDetailItemHolder extends AbsBaseViewHolder {

	public AppCompatTextView title;
	public AppCompatTextView value;
	/**
	 * Both a TextView and an EditText are kept for the value, so binding code can show whichever
	 * suits the row and hide the other. Text typed into the EditText has to be read back from it,
	 * because nothing here copies it into data.
	 */
	public AppCompatEditText value_et;
	public AppCompatImageView divider;
	public AppCompatImageView icon;
	public AppCompatTextView tips;

	public InvoiceInfoDetailItemHolder(final View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
		super(itemView, itemClickListener, itemLongClickListener);
		title = itemView.findViewById(R.id.item_invoice_info_detail_title);
		value = itemView.findViewById(R.id.item_invoice_info_detail_value);
		value_et = itemView.findViewById(R.id.item_invoice_info_detail_value_et);
		divider = itemView.findViewById(R.id.item_invoice_info_detail_divider);
		icon = itemView.findViewById(R.id.item_invoice_info_detail_icon);
		tips = itemView.findViewById(R.id.item_invoice_info_detail_tip);
	}

	@Override
	public void onClick(View view) {
		if (itemClickListener != null) {
			// Forwarding the view id lets a listener tell a tap on the icon apart from a tap
			// elsewhere in the row, provided the icon is set to call this holder.
			itemClickListener.onItemClick(view, getAdapterPosition(), view.getId(), data);
		}
	}

	@Override
	public boolean onLongClick(View view) {
		if (itemLongClickListener != null) {
			itemLongClickListener.onItemLongClick(view, getAdapterPosition(), view.getId(), data);
		}
		return true;
	}
}
