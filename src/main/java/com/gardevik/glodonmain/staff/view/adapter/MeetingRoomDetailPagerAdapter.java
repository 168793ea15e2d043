/*
 * Feeds a ViewPager with one page per image address. Each page is inflated on demand, its picture
 * is loaded by Glide, and the page is removed again when the pager drops it. The inflated view
 * itself serves as the page key.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.gardevik.glodonmain.R;

import java.util.ArrayList;

/**
 * 会议室照片轮播, 每页一张图片地址
 */
public class MeetingRoomDetailPagerAdapter extends PagerAdapter {

    private ArrayList<String> data;
    private Context context;
    private LayoutInflater inflater;
    private View.OnClickListener onClickListener;

    public MeetingRoomDetailPagerAdapter(Context context, ArrayList<String> data, View.OnClickListener onClickListener) {
        this.data = data;
        this.context = context;
        this.onClickListener = onClickListener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return data != null ? data.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity test works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, then added to the container explicitly below, where
        // destroyItem later removes the same view.
        View view = inflater.inflate(R.layout.item_meeting_room_banner, container, false);
        AppCompatImageView imageView = view.findViewById(R.id.item_meeting_room_banner_image);
        // The default banner image shows while loading and also when the load fails.
        Glide.with(context)
                .load(data.get(position))
                .placeholder(R.mipmap.default_banner_bg)
                .error(R.mipmap.default_banner_bg)
                .into(imageView);
        if (onClickListener != null) {
            // Every page shares this listener and no position is attached to the view, so the
            // listener cannot tell pages apart from the view alone.
            view.setOnClickListener(onClickListener);
        }
        container.addView(view);
        return view;
    }
}
