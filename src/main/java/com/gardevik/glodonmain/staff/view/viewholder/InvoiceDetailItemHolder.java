/*
 * Holds the views of one swipeable row: a SwipeLayout wrapper, a main content area with four text
 * fields and a check image, plus an option layout with three action texts. Every view is looked up
 * once by id in the constructor. Clicks and long presses are forwarded to the adapter's listeners
 * with the adapter position, the touched view's id and the bound data.
 */
package com.gardevik.glodonmain.staff.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.daimajia.swipe.SwipeLayout;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class InvoiceDetailItemHolder extends AbsBaseViewHolder {

	/**
	 * SwipeLayout from the swipe library lets the row be dragged sideways to uncover views beneath
	 * it. Binding code can use this reference to open or close the row.
	 */
	public SwipeLayout swipeLayout;
	public LinearLayout main_layout;
	public AppCompatTextView type;
	public AppCompatTextView amount;
	public AppCompatTextView time;
	public AppCompatTextView status;
	public AppCompatImageView check;
	public LinearLayout contentLayout;
	public RelativeLayout optionLayout;
	/**
	 * The three action texts have separate ids, so a listener can tell them apart by the id that
	 * onClick forwards.
	 */
	public AppCompatTextView option1;
	public AppCompatTextView release;
	public AppCompatTextView delete;

	public InvoiceDetailItemHolder(final View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
		super(itemView, itemClickListener, itemLongClickListener);
		swipeLayout = itemView.findViewById(R.id.item_invoice_detail_swiper_layout);
		main_layout = itemView.findViewById(R.id.item_invoice_detail_layout);
		type = itemView.findViewById(R.id.item_invoice_detail_type);
		amount = itemView.findViewById(R.id.item_invoice_detail_amount);
		time = itemView.findViewById(R.id.item_invoice_detail_time);
		status = itemView.findViewById(R.id.item_invoice_detail_status);
		check = itemView.findViewById(R.id.item_invoice_detail_check);
		contentLayout = itemView.findViewById(R.id.item_invoice_detail_content_layout);
		optionLayout = itemView.findViewById(R.id.item_invoice_detail_option_layout);
		option1 = itemView.findViewById(R.id.item_invoice_detail_option1);
		release = itemView.findViewById(R.id.item_invoice_detail_release);
		delete = itemView.findViewById(R.id.item_invoice_detail_delete);
	}

	@Override
	public void onClick(View view) {
		if (itemClickListener != null) {
			// If the row was removed while an update was pending, getAdapterPosition can be -1, so
			// listeners must check it before using it as a list index.
			itemClickListener.onItemClick(view, getAdapterPosition(), view.getId(), data);
		}
	}

	@Override
	public boolean onLongClick(View view) {
		if (itemLongClickListener != null) {
			itemLongClickListener.onItemLongClick(view, getAdapterPosition(), view.getId(), data);
		}
		// True consumes the long press even without a listener, which keeps a normal click from
		// firing afterwards.
		return true;
	}
}
