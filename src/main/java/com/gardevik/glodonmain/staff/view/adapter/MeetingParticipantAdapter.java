/*
 * Shows meeting participants as rows with a circular avatar and a name, built from a list of
 * EmployeeInfo; each holder receives the constructor's click and long-click listeners.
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
import com.gardevik.glodonmain.staff.view.viewholder.MeetingParticipantItemHolder;

import java.util.List;

public class MeetingParticipantAdapter extends AbsBaseAdapter<List<EmployeeInfo>, MeetingParticipantItemHolder> {

    public MeetingParticipantAdapter(Context context, List<EmployeeInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public MeetingParticipantItemHolder getViewHolder(View view) {
        return null;
    }

    @Override
    public MeetingParticipantItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new MeetingParticipantItemHolder(inflater.inflate(R.layout.item_meeting_participant_layout, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(MeetingParticipantItemHolder holder, int position, boolean isItem) {
        EmployeeInfo info = data.get(position);
        holder.setData(info);
        // Clears the recycled image first, so the previous participant's avatar does not show
        // while the new one loads.
        holder.meeting_participant_icon.setImageDrawable(null);
        holder.meeting_participant_name.setText(info.name);
        // The default header is both placeholder and error image, so a null or failing iconUrl
        // still shows it; loaded images are cropped to a circle.
        Glide.with(context).load(info.iconUrl).placeholder(R.mipmap.ic_default_header).error(R.mipmap.ic_default_header).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.meeting_participant_icon);
    }

    @Override
    public int getAdapterItemCount() {
        // The row count is the list size, so an empty list shows no rows.
        return data.size();
    }
}
