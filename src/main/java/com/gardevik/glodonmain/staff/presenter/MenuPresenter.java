/*
 * Supplies a fixed three-row meal menu: breakfast, lunch and dinner, typed 1 to 3. Nothing is
 * requested from the network, so onSuccess only defers to the base class and retryOnSessionTimeOut
 * has nothing to resend. initData must run before getData.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.staff.view.adapter.MenuListAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IMenuView;

import java.util.ArrayList;

public class MenuPresenter extends AbsListPresenter<IMenuView> {
    public MenuPresenter(Context context, Activity activity, IMenuView mViews) {
        super(context, activity, mViews);
    }

    private ArrayList<ItemInfo> data;

    public MenuListAdapter adapter;

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);

    }

    @Override
    protected void retryOnSessionTimeOut() {

    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new MenuListAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    /**
     * Each call appends another three rows after any already present and then refreshes the
     * adapter.
     */
    public void getData() {
        ItemInfo iteminfo = new ItemInfo();
        iteminfo.title = "早餐菜单";
        iteminfo.type = 1;
        data.add(iteminfo);

        iteminfo = new ItemInfo();
        iteminfo.title = "午餐菜单";
        iteminfo.type = 2;
        data.add(iteminfo);

        iteminfo = new ItemInfo();
        iteminfo.title = "晚餐菜单";
        iteminfo.type = 3;
        data.add(iteminfo);

        adapter.notifyDataSetChanged();
    }
}
