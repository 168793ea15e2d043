/*
 * Pages through DodImageInfo images in a ViewPager, each page a zoomable PhotoView loaded with
 * Glide. instantiateItem inflates a page, loads the full image when isOriginal is set or the
 * thumbnail otherwise, wires an optional long-press listener and adds the page to the container;
 * destroyItem removes it again. notifyDataSetChanged and getItemPosition share mChildCount so that
 * a data change makes the pager rebuild its pages. Only full-size loads report success or failure
 * to the hosting DodDetailActivity.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.gardevik.api.db.bean.DodImageInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.staff.view.activity.DodDetailActivity;

import java.util.ArrayList;

/**
 * desc   :  图纸大图浏览
 */

public class DodImageAdapter extends PagerAdapter {

    private Context context;
    private AbsBaseViewHolder.OnItemLongClickListener onItemLongClickListener;
    /**
     * Number of upcoming getItemPosition calls that still answer POSITION_NONE; it is set to the
     * page count on each notifyDataSetChanged and counted down to zero.
     */
    private int mChildCount;
    private ArrayList<DodImageInfo> data;
    private LayoutInflater inflater;

    public DodImageAdapter(Context context, ArrayList<DodImageInfo> data, AbsBaseViewHolder.OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
        this.data = data;
        this.context = context;
        this.mChildCount = 0;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, final int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_dod_detail, container, false);
        final DodImageInfo info = data.get(position);
        if (null != view) {
            final PhotoView photoView = view.findViewById(R.id.dod_image);
            // The tag holds the bound item; the Glide listeners below read it back and report to
            // the activity only while it is non-null.
            photoView.setTag(info);
            if (info.isOriginal) {
                // Full-size loads report through the activity, so the context passed to the
                // constructor must be a DodDetailActivity, or the cast inside the listener throws
                // ClassCastException.
                Glide.with(context)
                        .load(info.image_url)
                        .placeholder(R.mipmap.default_banner_bg)
                        .error(R.mipmap.default_banner_bg)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                DodImageInfo info = (DodImageInfo) photoView.getTag();
                                if (null != info) {
                                    ((DodDetailActivity) context).load_failed(e.getMessage());
                                }
                                // Returning false leaves Glide to show the error drawable on the
                                // view as usual.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                DodImageInfo info = (DodImageInfo) photoView.getTag();
                                if (null != info) {
                                    ((DodDetailActivity) context).load_success();
                                }
                                // Returning false leaves Glide to set the loaded drawable on the
                                // PhotoView itself.
                                return false;
                            }
                        })
                        .into(photoView);
            } else {
                Glide.with(context)
                        .load(info.thumbnail_url)
                        .placeholder(R.mipmap.default_banner_bg)
                        .error(R.mipmap.default_banner_bg)
                        .into(photoView);
            }
        }
        if (null != onItemLongClickListener && null != view) {
            final View page = view;
            final int pagePosition = position;
            // The long press is caught on the PhotoView, but the listener receives the whole page
            // view, its pager position and the page's id, with null as the last argument.
            view.findViewById(R.id.dod_image).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onItemLongClickListener.onItemLongClick(page, pagePosition, page.getId(), null);
                    return true;
                }
            });
        }
        // The ViewPager expects instantiateItem to add the page itself; the same view is returned
        // as the key that isViewFromObject compares by identity.
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        // The countdown is set before the base call because that call makes the pager check its
        // pages, which calls getItemPosition and must already see the new count.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // With 3 items, notifyDataSetChanged sets the countdown to 3, so the next 3 calls return
        // POSITION_NONE and the pager destroys and recreates those pages with fresh data; once the
        // count reaches 0, calls fall back to the base answer.
        if (mChildCount <= 0) {
            return super.getItemPosition(object);
        } else {
            mChildCount--;
            return POSITION_NONE;
        }
    }

}
