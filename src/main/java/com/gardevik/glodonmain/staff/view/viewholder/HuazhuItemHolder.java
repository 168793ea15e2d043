/*
 * Caches an icon and five text fields for one list row, each looked up once by id in the
 * constructor. Taps and long presses are relayed to the listeners the adapter passed in, together
 * with the adapter position, the touched view's id and the item held in data.
 */
package com.gardevik.glodonmain.staff.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class HuazhuItemHolder extends AbsBaseViewHolder {

	public AppCompatImageView icon;
	public AppCompatTextView userName;
	public AppCompatTextView num;
	public AppCompatTextView startDate;
	public AppCompatTextView endDate;
	public AppCompatTextView arrive;


	public HuazhuItemHolder(final View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
		super(itemView, itemClickListener, itemLongClickListener);
		icon = itemView.findViewById(R.id.item_huazhu_icon);
		userName = itemView.findViewById(R.id.item_huazhu_name);
		num = itemView.findViewById(R.id.item_huazhu_num);
		startDate = itemView.findViewById(R.id.item_huazhu_start);
		endDate = itemView.findViewById(R.id.item_huazhu_end);
		arrive = itemView.findViewById(R.id.item_huazhu_arrive);
	}

	@Override
	public void onClick(View view) {
		if (itemClickListener != null) {
			// Passing the touched view and its id lets one listener serve every row and tell apart
			// which view was tapped. A position of -1 means the row has been detached from the
			// adapter's data.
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
