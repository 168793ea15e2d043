/*
 * Shows news banners in a ViewPager, one page per NewsInfo. Each page's image is loaded with Glide
 * from image_name, with a default banner as placeholder and error image. A single click listener,
 * if one is given, is attached to every page.
 */
package com.gardevik.glodonmain.platform.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.gardevik.api.db.bean.NewsInfo;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;

import java.util.ArrayList;

public class HomePagerAdapter extends PagerAdapter {

    private ArrayList<NewsInfo> data;
    private Context context;
    private LayoutInflater inflater;
    private View.OnClickListener onClickListener;

    public HomePagerAdapter(Context context, ArrayList<NewsInfo> data, View.OnClickListener onClickListener) {
        this.data = data;
        this.context = context;
        this.onClickListener = onClickListener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing instead of failing.
        return data != null ? data.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_home_banner, container, false);
        NewsInfo info = data.get(position);
        if (view != null) {
            AppCompatImageView imageView = view.findViewById(R.id.banner_image);
            // Banner height is 30% of MainApplication.SCREEN_WIDTH, cut down by the int cast; a
            // width of 1080 gives a height of 324.
            imageView.getLayoutParams().height = (int) (MainApplication.SCREEN_WIDTH * 0.3f);
            Glide.with(context)
                    .load(info.image_name)
                    .placeholder(R.mipmap.default_banner_bg)
                    .error(R.mipmap.default_banner_bg)
                    .into(imageView);
        }
        if (onClickListener != null) {
            if (view != null) {
                view.setOnClickListener(onClickListener);
            }
        }
        // ViewPager expects instantiateItem to add the page itself; destroyItem removes the same
        // view later.
        container.addView(view);
        return view;
    }
}
