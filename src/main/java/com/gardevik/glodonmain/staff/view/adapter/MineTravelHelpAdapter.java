/*
 * Gives a ViewPager one page per HTML string. Each page is inflated when the pager needs it, shown
 * as styled text, and removed when dropped, with the page view serving as its key.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;

import com.gardevik.glodonmain.R;

import java.util.ArrayList;

/**
 * 差旅帮助: 每页显示一段HTML格式的问答文字
 */
public class MineTravelHelpAdapter extends PagerAdapter {

    private ArrayList<String> data;
    private LayoutInflater inflater;

    public MineTravelHelpAdapter(Context context, ArrayList<String> data) {
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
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
        View view = inflater.inflate(R.layout.item_travel_help, container, false);
        AppCompatTextView content = view.findViewById(R.id.item_travel_help_content);
        // Html.fromHtml turns tags such as <b> or <br> into styled text, so the markup is not
        // shown raw.
        content.setText(Html.fromHtml(data.get(position)));
        // Added to the container before it is returned, since destroyItem removes that same view.
        container.addView(view);
        return view;
    }
}
