/*
 * Holds a file row with header and image pictures plus name, file name, time and size texts.
 * Clicks and long clicks go to optional listeners with the view that fired, its adapter position
 * and the holder's data.
 */
package com.gardevik.glodonmain.platform.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class IMDocItemHolder extends AbsBaseViewHolder {

    public AppCompatImageView image, header;
    public AppCompatTextView name, fileName, time, size;

    public IMDocItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);
        header = itemView.findViewById(R.id.item_doc_header);
        image = itemView.findViewById(R.id.item_doc_image);
        name = itemView.findViewById(R.id.item_doc_name);
        fileName = itemView.findViewById(R.id.item_doc_file_name);
        time = itemView.findViewById(R.id.item_doc_time);
        size = itemView.findViewById(R.id.item_doc_size);
    }

    /**
     * Passes the view that fired and its id instead of itemView. getAdapterPosition is -1
     * (RecyclerView.NO_POSITION) when the holder's adapter position is unknown, so listeners
     * should check it before indexing.
     */
    @Override
    public void onClick(View view) {
        if (itemClickListener != null){
            itemClickListener.onItemClick(view,getAdapterPosition(),view.getId(),data);
        }
    }

    /**
     * Returns true so every long press is consumed, whether or not a listener is set.
     */
    @Override
    public boolean onLongClick(View view) {
        if (itemLongClickListener != null){
            itemLongClickListener.onItemLongClick(view,getAdapterPosition(),view.getId(),data);
        }
        return true;
    }
}
