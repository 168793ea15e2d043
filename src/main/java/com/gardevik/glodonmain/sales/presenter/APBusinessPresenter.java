/*
 * Builds the two-page pager for the AP business screen: index 0 is MineAPBusinessFragment and
 * index 1 is APBusinessListFragment. Both go into a BaseFragmentPageAdapter that is set on the
 * given ViewPager. The presenter sends no requests, so its retry hook has nothing to replay.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.sales.view.adapter.BaseFragmentPageAdapter;
import com.gardevik.glodonmain.sales.view.fragment.APBusinessListFragment;
import com.gardevik.glodonmain.sales.view.fragment.MineAPBusinessFragment;
import com.gardevik.glodonmain.sales.view.viewImp.IAPBusinessView;

import java.util.ArrayList;

public class APBusinessPresenter extends AbsBasePresenter<IAPBusinessView> {

    public BaseFragmentPageAdapter adapter;
    private ArrayList<Fragment> data;

    public APBusinessPresenter(Context context, Activity activity, IAPBusinessView views) {
        super(context, activity, views);
    }

    @Override
    protected void retryOnSessionTimeOut() {

    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
    }

    /**
     * Creates new fragment instances and replaces the pager's adapter on every call, so it belongs
     * in one-time screen setup.
     */
    public void initData(FragmentManager fm, ViewPager mViewPager){
        data = new ArrayList<>();
        data.add(new MineAPBusinessFragment());
        data.add(new APBusinessListFragment());

        adapter = new BaseFragmentPageAdapter(fm,data);
        mViewPager.setAdapter(adapter);
    }
}
