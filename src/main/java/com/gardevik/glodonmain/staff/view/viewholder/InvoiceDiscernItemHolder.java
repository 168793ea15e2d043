/*
 * Caches the views of one result row, in three groups: a container with an error section and an
 * action section, an icon with an info text and a check image, and a title area with several text
 * fields. Two action texts are also kept. All of them are resolved by id once in the constructor,
 * so binding only sets text and visibility. Clicks and long presses are forwarded with the adapter
 * position, the touched view's id and the bound data.
 */
package com.gardevik.glodonmain.staff.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class InvoiceDiscernItemHolder extends AbsBaseViewHolder {
    /**
     * These three containers let binding code show or hide a whole section by changing one view's
     * visibility, instead of changing each child.
     */
    public LinearLayout layout;
    public LinearLayout error_layout;
    public LinearLayout action_layout;

    public AppCompatImageView icon;
    public AppCompatTextView info;
    public AppCompatImageView check;

    /**
     * The title container and its texts are filled separately from the error section above, so a
     * row can show either one depending on the bound data.
     */
    public LinearLayout title_layout;
    public AppCompatTextView title;
    public AppCompatTextView mark;
    public AppCompatTextView sub_title;
    public AppCompatTextView bxr;
    public AppCompatTextView number;
    public AppCompatTextView option;
    public AppCompatTextView amount;
    public AppCompatTextView status;

    /**
     * modify and delete have separate ids, so a listener can branch on the id that onClick passes
     * to tell the two actions apart.
     */
    public AppCompatTextView modify;
    public AppCompatTextView delete;

    /**
     * A missing id in the inflated layout leaves the matching field null, and that only fails
     * later when binding code touches it.
     */
    public InvoiceDiscernItemHolder(final View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);
        layout = itemView.findViewById(R.id.item_invoice_result_layout);
        error_layout = itemView.findViewById(R.id.item_invoice_result_error_layout);
        action_layout = itemView.findViewById(R.id.item_invoice_result_action_layout);
        icon = itemView.findViewById(R.id.item_invoice_result_icon);
        info = itemView.findViewById(R.id.item_invoice_result_error_info);
        check = itemView.findViewById(R.id.item_invoice_result_check_icon);

        title_layout = itemView.findViewById(R.id.item_invoice_result_title_layout);
        title = itemView.findViewById(R.id.item_invoice_result_title);
        mark = itemView.findViewById(R.id.item_invoice_result_mark);
        sub_title = itemView.findViewById(R.id.item_invoice_result_sub_title);
        bxr = itemView.findViewById(R.id.item_invoice_result_bxr);
        number = itemView.findViewById(R.id.item_invoice_result_number);
        option = itemView.findViewById(R.id.item_invoice_result_option);
        amount = itemView.findViewById(R.id.item_invoice_result_amount);
        status = itemView.findViewById(R.id.item_invoice_result_status);

        modify = itemView.findViewById(R.id.item_invoice_result_modify);
        delete = itemView.findViewById(R.id.item_invoice_result_delete);
    }

    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            // The view id, not only the position, reaches the listener, so one handler can serve
            // the row body and both action texts.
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
