/*
 * Builds the three tab pages of the service section and binds them to a ViewPager through a
 * fragment page adapter, keeping the fragments in data so a tab position can be mapped back to its
 * page.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.base.IBaseViews;
import com.gardevik.glodonmain.platform.view.activity.SearchActivity;
import com.gardevik.glodonmain.sales.view.adapter.BaseFragmentPageAdapter;
import com.gardevik.glodonmain.sales.view.fragment.OtherServiceListFragment;
import com.gardevik.glodonmain.sales.view.fragment.ServiceVisitListFragment;
import com.gardevik.glodonmain.sales.view.fragment.TrainingInfoListFragment;

import java.util.ArrayList;

public class ServiceVisitPresenter extends AbsListPresenter<IBaseViews> {
    public BaseFragmentPageAdapter adapter;
    private ArrayList<Fragment> data;

    public ServiceVisitPresenter(Context mContext, Activity mActivity, IBaseViews iView) {
        super(mContext, mActivity, iView);
    }

    /**
     * This presenter sends no request, so there is nothing to replay after a session timeout.
     */
    @Override
    protected void retryOnSessionTimeOut() {

    }

    public void initData(FragmentManager fm, ViewPager viewPager) {
        data = new ArrayList<>();
        // The order added here is the tab order: index 0 is the visit list, 1 training info and 2
        // other services, and search(position) relies on it.
        data.add(new ServiceVisitListFragment());
        data.add(new TrainingInfoListFragment());
        data.add(new OtherServiceListFragment());
        adapter = new BaseFragmentPageAdapter(fm, data);
        viewPager.setAdapter(adapter);
    }

    public void search(int position) {
        // initData must have run first; a position outside 0 to 2 throws
        // IndexOutOfBoundsException.
        Fragment fragment = data.get(position);
        Intent intent = new Intent(mContext, SearchActivity.class);
        if (fragment instanceof ServiceVisitListFragment) {
        } else if (fragment instanceof TrainingInfoListFragment) {

        } else if (fragment instanceof OtherServiceListFragment) {

        }
    }
}
