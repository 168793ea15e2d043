/*
 * Holds the header image, name, time and content text of one record row. Taps and long presses go
 * to the constructor's listeners, each with the pressed view, its id, the adapter position and the
 * row data.
 */
package com.gardevik.glodonmain.platform.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class IMRecordItemHolder extends AbsBaseViewHolder
{

    public AppCompatImageView header;
    public AppCompatTextView name;
    public AppCompatTextView time;
    public AppCompatTextView content;

    public IMRecordItemHolder (View itemView, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener)
    {
        super(itemView, itemClickListener, itemLongClickListener);

        header = itemView.findViewById(R.id.item_im_record_header);
        name = itemView.findViewById(R.id.item_im_record_name);
        time = itemView.findViewById(R.id.item_im_record_time);
        content = itemView.findViewById(R.id.item_im_record_content);
    }

    @Override
    public void onClick(View view)
    {
        if (itemClickListener != null)
        {
            // Uses the view that fired and getAdapterPosition(). That position can be
            // RecyclerView.NO_POSITION (-1) during a pending adapter update, so listeners need to
            // guard against it.
            itemClickListener.onItemClick(view, getAdapterPosition(), view.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View view)
    {
        if (itemLongClickListener != null)
        {
            itemLongClickListener.onItemLongClick(view, getAdapterPosition(), view.getId(), data);
        }
        // True marks the long press as handled, so the touch does not also count as a tap.
        return true;
    }
}
