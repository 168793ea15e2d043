/*
 * Caches the widgets of one client list row, two images and five text views, each looked up once
 * by id so binding code can set them without searching again. Taps and long presses on the row go
 * to the listeners supplied at construction, together with the row's layout position, the row
 * root's id and the base class's data field.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class ClientItemHolder extends AbsBaseViewHolder {

    public AppCompatImageView  icon;

    public AppCompatImageView  arrow;

    public AppCompatTextView title;

    public AppCompatTextView  sub_title;

    public AppCompatTextView other;

    public AppCompatTextView  statue;

    public AppCompatTextView  flag;

    public ClientItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);

        // Every field is filled once here; an id not present in the inflated layout leaves that
        // field null.
        icon= itemView.findViewById(R.id.item_client_icon);

        arrow= itemView.findViewById(R.id.item_client_arrow);

        title= itemView.findViewById(R.id.item_client_title);

        sub_title= itemView.findViewById(R.id.item_client_subtitle);

        other= itemView.findViewById(R.id.item_client_other);

        statue= itemView.findViewById(R.id.item_client_statue);

        flag= itemView.findViewById(R.id.item_client_flag);

    }

    @Override
    public void onClick(View v) {
        // Without a click listener the tap does nothing.
        if (itemClickListener != null) {
            // Passes itemView.getId(), the root row's id, rather than the id of v.
            itemClickListener.onItemClick(itemView, getLayoutPosition(), itemView.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(itemView, getLayoutPosition(), itemView.getId(), data);
        }
        // True is returned even when no long-click listener exists.
        return true;
    }

}
