/*
 * Serves a fixed list of fragments to a ViewPager, page n being the nth fragment in the list.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter over a fixed list of fragments: page n shows data.get(n).
 */
public class BaseFragmentPageAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> data;

    public BaseFragmentPageAdapter(FragmentManager fm, ArrayList<Fragment> data) {
        super(fm);
        // The list is kept by reference, so later edits show up only after the pager is told
        // through notifyDataSetChanged.
        this.data = data;
    }

    @Override
    public Fragment getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so getItem is never asked for a position.
        return data == null ? 0 : data.size();
    }
}
