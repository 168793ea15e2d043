/*
 * Holds the child views of one invoice info row and turns taps and long presses into listener
 * calls carrying the row's position, the tapped view's id and the bound data. The constructor
 * looks each child up once, and the handlers read data, which is not declared here and so comes
 * from the base holder.
 */
package com.gardevik.glodonmain.staff.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class InvoiceInfoItemHolder  extends AbsBaseViewHolder
{
    public RelativeLayout layout;
    public RelativeLayout type_layout;
    public AppCompatTextView type;
    public LinearLayout content_layout;
    public AppCompatImageView check_image;
    public AppCompatImageView delete;

    public InvoiceInfoItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener ItemLongClickListener) {
        super(itemView,itemClickListener,ItemLongClickListener);
        // Each lookup yields null if the inflated layout has no view with that id, so this holder
        // must be paired with its matching row layout.
        layout = itemView.findViewById(R.id.item_invoice_info_layout);
        type_layout = itemView.findViewById(R.id.item_invoice_info_type_layout);
        type = itemView.findViewById(R.id.item_invoice_info_type);
        content_layout = itemView.findViewById(R.id.item_invoice_info_content_layout);
        check_image = itemView.findViewById(R.id.item_invoice_info_check_image);
        delete = itemView.findViewById(R.id.item_invoice_info_delete);
    }

    @Override
    public void onClick(View v) {
        if (null != itemClickListener) {
            // The position is queried when the tap happens, not cached at bind time, and passing
            // v.getId() lets one listener tell a tap on delete from one on the row layout.
            itemClickListener.onItemClick(v, getAdapterPosition(), v.getId(),data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (null != itemLongClickListener) {
            itemLongClickListener.onItemLongClick(v, getAdapterPosition(), v.getId(), data);
        }
        // Returns true even when no listener is set, so the long press always counts as handled.
        return true;
    }
}
