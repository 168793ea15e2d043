/*
 * Pages through days, each DateInfo being one page. A page shows that day's schedule list in a
 * nested RecyclerView, or an empty layout when the day has no entries. notifyDataSetChanged stores
 * the page count so that getItemPosition then returns POSITION_NONE that many times. This makes
 * ViewPager destroy and rebuild pages that already exist instead of keeping stale views.
 */
package com.gardevik.glodonmain.platform.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.gardevik.api.db.bean.DateInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

import java.util.ArrayList;

public class DealtAdapter extends PagerAdapter {

    private View.OnClickListener onClickListener;
    private AbsBaseViewHolder.OnItemClickListener onItemClickListener;
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<DateInfo> data;

    public DealtAdapter(Context context, ArrayList<DateInfo> data, AbsBaseViewHolder.OnItemClickListener onItemClickListener, View.OnClickListener onClickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.onItemClickListener = onItemClickListener;
        this.data = data;
        this.onClickListener = onClickListener;
    }

    /**
     * Counts down how many upcoming getItemPosition calls should still report POSITION_NONE.
     */
    private int mChildCount = 0;

    @Override
    public void notifyDataSetChanged() {
        // The count has to be set before super is called, because super makes ViewPager call
        // getItemPosition for each existing page right away. With three pages, the first three
        // calls return POSITION_NONE.
        this.mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    // 数据刷新后让现有页面全部重建
    @Override
    public int getItemPosition(Object object) {
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is the inflated view itself, which is why isViewFromObject compares by
        // identity and destroyItem can cast and remove it directly.
        container.removeView((View) object);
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
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.item_dealt, container, false);

        RelativeLayout empty_layout = view.findViewById(R.id.item_empty_layout);
        RecyclerView recyclerView = view.findViewById(R.id.item_dealt_recyclerview);

        DateInfo list = data.get(position);
        // A null day, a null list or an empty list all fall through to the empty layout.
        if (list != null && list.sche_list != null && list.sche_list.size() > 0) {
            empty_layout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // Each page gets its own item adapter with no long-click handler. The day's date is
            // passed in before binding, because the item adapter joins it with each entry's
            // start_time.
            DealtItemAdapter adapter = new DealtItemAdapter(context, list.sche_list, onItemClickListener, null);
            adapter.setSche_date(list.sche_date);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            recyclerView.setNestedScrollingEnabled(true);
            recyclerView.setHasFixedSize(true);
        } else {
            empty_layout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        // Set on every page, but it only matters when the empty layout is visible.
        empty_layout.setOnClickListener(onClickListener);
        // The view must be added to the container before it is returned, since ViewPager does not
        // add the returned object itself.
        container.addView(view);

        return view;
    }
}
