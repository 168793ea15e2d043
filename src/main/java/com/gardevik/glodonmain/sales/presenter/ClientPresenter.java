/*
 * Sets up the client list screen. The constructor reads is_bim, is_team and is_hongye from the
 * intent, and initData fills a ViewPager with a MineClientFragment and a BranchClientFragment
 * plus, unless isBIM, a TempClientFragment. search opens SearchActivity for the tab at a given
 * position, reading the fragment list built by initData, so initData must run first.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.platform.view.activity.SearchActivity;
import com.gardevik.glodonmain.sales.view.adapter.BaseFragmentPageAdapter;
import com.gardevik.glodonmain.sales.view.fragment.BranchClientFragment;
import com.gardevik.glodonmain.sales.view.fragment.MineClientFragment;
import com.gardevik.glodonmain.sales.view.fragment.TempClientFragment;
import com.gardevik.glodonmain.sales.view.viewImp.IClientView;

import java.util.ArrayList;

public class ClientPresenter extends AbsBasePresenter<IClientView> {
    public BaseFragmentPageAdapter adapter;
    private ArrayList<Fragment> data;
    public boolean isBIM;
    public boolean isTeam;
    public boolean isHongYe;

    public ClientPresenter(Context context, Activity activity, IClientView mViews) {
        super(context, activity, mViews);
        isBIM = activity.getIntent().getBooleanExtra("is_bim", false);
        isTeam = activity.getIntent().getBooleanExtra("is_team", false);
        isHongYe = activity.getIntent().getBooleanExtra("is_hongye", false);
    }

    /**
     * This class makes no request, so there is nothing to resend after a session timeout.
     */
    @Override
    protected void retryOnSessionTimeOut() {

    }

    /**
     * 添加数据
     */
    public void initData(FragmentManager fm, ViewPager viewPager) {
        // Tab order is 0 mine, 1 branch, then 2 temporary only when not BIM, so a BIM screen has 2
        // pages and others have 3.
        data = new ArrayList<>();
        data.add(new MineClientFragment());
        if (isBIM) {
            data.add(new BranchClientFragment());
        } else {
            data.add(new BranchClientFragment());
            data.add(new TempClientFragment());
        }
        adapter = new BaseFragmentPageAdapter(fm, data);
        viewPager.setAdapter(adapter);
    }

    public void search(int position) {
        // position must be a page index within the list built by initData; the three flags are
        // passed on as received, and search_type is picked by the fragment's class: 3, 5 or 4.
        Fragment fragement = data.get(position);
        Intent intent = new Intent(mContext, SearchActivity.class);
        intent.putExtra("hint", "请输入客户名称或地址");
        intent.putExtra("is_bim", isBIM);
        intent.putExtra("is_hongye", isHongYe);
        intent.putExtra("is_team", isTeam);
        if (fragement instanceof MineClientFragment) {
            intent.putExtra("search_type", 3);
        } else if (fragement instanceof BranchClientFragment) {
            intent.putExtra("search_type", 5);
        } else if (fragement instanceof TempClientFragment) {
            intent.putExtra("search_type", 4);
        }
        mContext.startActivity(intent);
    }
}
