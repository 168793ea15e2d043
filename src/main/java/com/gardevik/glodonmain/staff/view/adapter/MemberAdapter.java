/*
 * Lays out employees as fixed-width cells, sized so that three fit across the screen. Each cell
 * shows a circle-cropped avatar, a red-tinted delete view and the name. Every row uses one
 * MemberItemHolder type, and clicks go to the listeners passed to the base adapter.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gardevik.api.db.bean.EmployeeInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.staff.view.viewholder.MemberItemHolder;

import java.util.ArrayList;

/**
 * The type Member adapter.
 */
public class MemberAdapter extends AbsBaseAdapter<ArrayList<EmployeeInfo>, MemberItemHolder> {

    /**
     * Instantiates a new Member adapter.
     *
     * @param context           the context
     * @param data              the data
     * @param itemClickListener the item click listener
     */
    public MemberAdapter(Context context, ArrayList<EmployeeInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public MemberItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean readonly) {
        return new MemberItemHolder(
                inflater.inflate(R.layout.item_member, parent, false),
                itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(MemberItemHolder holder, final int position, boolean readonly) {
        final EmployeeInfo info = data.get(position);
        holder.setData(info);
        // Cell width is (screen width − 3 × 12dp − 60dp) / 3. For example, a 1080px screen at 3x
        // density gives (1080 − 108 − 180) / 3 = 264px.
        holder.itemlayout.getLayoutParams().width = (int) ((MainApplication.SCREEN_WIDTH -
                context.getResources().getDimensionPixelSize(R.dimen.dp12) * 3 -
                context.getResources().getDimensionPixelSize(R.dimen.dp60)) / 3.0f);
        DrawableTintUtils.setBackgroundTintList(holder.header, R.color.white);
        DrawableTintUtils.setBackgroundTintList(holder.delete, R.color.color_E54445);
        // Glide shows the default header image while loading and when iconUrl fails to load, and
        // CircleCrop makes the result round.
        Glide.with(context).load(info.iconUrl).placeholder(R.mipmap.ic_default_header).error(R.mipmap.ic_default_header)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.header);
        holder.name.setText(info.name);
    }
}
