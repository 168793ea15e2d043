/*
 * Lists MeetingChildOptionItem choices as rows with a checkbox image and a text label, showing the
 * checked image when the item's select flag is set.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.MeetingPoJo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.staff.view.viewholder.MeetingLocationItemHolder;

import java.util.ArrayList;

public class MeetingLocationAdapter extends AbsBaseAdapter<ArrayList<MeetingPoJo.MeetingChildOptionItem>, MeetingLocationItemHolder> {

    public MeetingLocationAdapter(Context context, ArrayList<MeetingPoJo.MeetingChildOptionItem> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public MeetingLocationItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Each holder receives the item click and long-click listeners given to the constructor.
        return new MeetingLocationItemHolder(inflater.inflate(R.layout.item_meeting_location, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(MeetingLocationItemHolder holder, int position, boolean isView) {
        MeetingPoJo.MeetingChildOptionItem info = data.get(position);
        holder.setData(info);
        // Both branches set the image, so a recycled holder never keeps the previous option's
        // checkbox; to change it, update isSelect and rebind the row.
        if (info.isSelect()){
            holder.icon.setImageResource(R.mipmap.checkbox_checked);
        }else{
            holder.icon.setImageResource(R.mipmap.checkbox_uncheck);
        }
        holder.text.setText(info.getText());
    }
}
