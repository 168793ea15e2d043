/*
 * Fills the settings screen list with one fixed row for spatial analysis settings, shown through a
 * SettingAdapter that shares the data list created in initData.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.sales.view.adapter.SettingAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.ISettingView;

import java.util.ArrayList;

public class SettingPresenter extends AbsListPresenter<ISettingView>{

    public SettingAdapter adapter;
    private ArrayList<ItemInfo> data;

    public SettingPresenter(Context mContext, Activity mActivity, ISettingView iView) {
        super(mContext, mActivity, iView);
    }

    @Override
    protected void retryOnSessionTimeOut() {

    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new SettingAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        // initData must run first; each call appends the row again, so a second call shows it
        // twice.
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.icon_res = R.drawable.ic_spatial_analysis;
        itemInfo.color_res = R.color.color_3FE38D;
        itemInfo.title = "空间分析设置";
        itemInfo.arrow = true;
        itemInfo.type = 2;
        data.add(itemInfo);
        // The adapter holds this same list, so notifying it is enough to show the new row.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(Object result) {
        super.onSuccess(result);
    }
}
