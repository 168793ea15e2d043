/*
 * Binds each activity to a row with a banner image and its name, sizing the image to a 750:300
 * width-to-height ratio of the screen width and loading its icon with Glide.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.gardevik.api.db.bean.ActivityInfo;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.staff.view.viewholder.ActivityListItemHolder;

import java.util.ArrayList;

public class ActivityListAdapter extends AbsBaseAdapter<ArrayList<ActivityInfo>, ActivityListItemHolder> {

    public ActivityListAdapter(Context context, ArrayList<ActivityInfo> mData, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, mData, itemClickListener, itemLongClickListener);
    }

    @Override
    public ActivityListItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        return new ActivityListItemHolder(inflater.inflate(R.layout.item_activity_list, viewGroup, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(ActivityListItemHolder activityListItemHolder, int position, boolean isItem) {
        ActivityInfo info = data.get(position);
        activityListItemHolder.setData(info);

        // The height is derived from the screen width so every banner keeps the same proportion.
        // For a screen 1080 pixels wide, 1080 * 300 / 750.0 gives 432 pixels, and the int cast
        // truncates any fraction.
        activityListItemHolder.image.getLayoutParams().height = (int) (MainApplication.SCREEN_WIDTH * 300 / 750.0f);
        // The default banner is shown while the image loads and when loading fails, so the image
        // area is never left empty.
        Glide.with(context).load(info.activity_icon).placeholder(R.mipmap.default_banner_bg).error(R.mipmap.default_banner_bg).into(activityListItemHolder.image);

        activityListItemHolder.label.setText(info.activity_name);
    }
}
