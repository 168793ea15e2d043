/*
 * Shows a list of EmployeeInfo rows, each with a circular avatar, the person's name and a phone
 * number, and lets the owning screen add or remove people while the list is on screen. Rows are
 * inflated from one layout, and each holder receives the item click and long-click listeners given
 * to the constructor.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gardevik.api.db.bean.EmployeeInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.staff.view.viewholder.MeetingAddParticipantItemHolder;

import java.util.List;

public class MeetingAddParticipantAdapter extends AbsBaseAdapter<List<EmployeeInfo>, MeetingAddParticipantItemHolder> {

    public MeetingAddParticipantAdapter(Context context, List<EmployeeInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public MeetingAddParticipantItemHolder getViewHolder(View view) {
        return null;
    }

    @Override
    public MeetingAddParticipantItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new MeetingAddParticipantItemHolder(inflater.inflate(R.layout.item_meeting_add_participant_layout, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(MeetingAddParticipantItemHolder holder, int position, boolean isItem) {
        EmployeeInfo info = data.get(position);
        holder.setData(info);
        // Clears the recycled holder's old picture, so a previous employee's avatar is not shown
        // while the new one loads.
        holder.meeting_add_participant_icon.setImageDrawable(null);
        holder.meeting_add_participant_name.setText(info.name);
        // The second text view is filled from the phone field.
        holder.meeting_add_participant_dept.setText(info.phone);
        // The default header is both placeholder and error image, so a missing or failing iconUrl
        // still shows it; loaded avatars are cropped to a circle.
        Glide.with(context).load(info.iconUrl).placeholder(R.mipmap.ic_default_header).error(R.mipmap.ic_default_header).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.meeting_add_participant_icon);
    }

    @Override
    public int getAdapterItemCount() {
        return data.size();
    }

    /**
     * position must be a valid index into data; the removal and the notification use the same
     * index, so the view stays in step with the list.
     */
    public void remove(int position){
        data.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Duplicates are detected with EmployeeInfo.equals and ignored; a new person goes to the top,
     * and only position 0 is notified.
     */
    public void add(EmployeeInfo info){
        if (!data.contains(info)){
            data.add(0, info);
            notifyItemInserted(0);
        }
    }
}
