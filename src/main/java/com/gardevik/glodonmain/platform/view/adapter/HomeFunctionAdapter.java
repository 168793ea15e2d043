/*
 * Pages a grid of home function icons. Each entry of data is one page, built in instantiateItem as
 * a four-column RecyclerView with its own IconListAdapter sharing the click and long-click
 * listeners. A PagerAdapter normally keeps its existing pages, so notifyDataSetChanged sets
 * mChildCount to the page count. getItemPosition then answers POSITION_NONE that many times, which
 * makes the ViewPager destroy and rebuild its live pages.
 */
package com.gardevik.glodonmain.platform.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.gardevik.api.db.bean.AuthInfo;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.databinding.ItemHomeFunctionBinding;

import java.util.ArrayList;

/**
 * Pager of the home function grid: one page per list of AuthInfo, each page a four-column grid of
 * icons.
 */
public class HomeFunctionAdapter extends PagerAdapter {

    private static final int SPAN_COUNT = 4;

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ArrayList<AuthInfo>> data;
    private AbsBaseViewHolder.OnItemClickListener itemClickListener;
    private AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener;

    /**
     * How many more pages must still report POSITION_NONE since the last refresh.
     */
    private int mChildCount = 0;

    public HomeFunctionAdapter(Context context, ArrayList<ArrayList<AuthInfo>> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.itemClickListener = itemClickListener;
        this.itemLongClickListener = itemLongClickListener;
    }

    @Override
    public void notifyDataSetChanged() {
        // Every live page is rebuilt, so badges and icons follow the new data.
        this.mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // With 3 pages, the next 3 position checks after a refresh return POSITION_NONE; later
        // checks fall back to the default, POSITION_UNCHANGED.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page's root view as its key, so identity is the match.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching; the view is added to the container explicitly below, and
        // destroyItem removes it again.
        ItemHomeFunctionBinding binding = ItemHomeFunctionBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        RecyclerView recyclerView = binding.homeFunctionRecyclerview;

        IconListAdapter adapter = new IconListAdapter(context, data.get(position), itemClickListener, itemLongClickListener);
        recyclerView.setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The grid does not scroll on its own inside the pager.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        container.addView(view);
        return view;
    }
}
