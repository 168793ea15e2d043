/*
 * Two-tab screen, with "mine" and "list" tabs above a ViewPager whose pages the presenter sets up
 * through the fragment manager. Both tab clicks and page selections go through CheckTab, which
 * first resets both tabs, then highlights the chosen one and moves the pager only when it is not
 * already on that page. onCreate sets the layout, builds the presenter, then runs initView before
 * initData, because initData needs the pager and tab views as well as the presenter.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarFragmentActivity;
import com.gardevik.glodonmain.sales.presenter.APBusinessPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IAPBusinessView;

/**
 * 商机管理 商机列表
 */
public class APBusinessActivity extends AbsNormalTitlebarFragmentActivity implements IAPBusinessView, ViewPager.OnPageChangeListener {

    private APBusinessPresenter mPresenter;

    private AppCompatTextView tab_mine, tab_list;

    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views already exist while the base
        // class's onCreate runs.
        setContentView(R.layout.activity_ap_business);

        super.onCreate(savedInstanceState);

        mPresenter = new APBusinessPresenter(this, this, this);

        setTitlebar(R.string.title_ap_business);

        initView();

        initData();
    }

    @Override
    protected void initView() {
        tab_mine = (AppCompatTextView) findViewById(R.id.ap_business_mine);
        tab_list = (AppCompatTextView) findViewById(R.id.ap_business_list);
        mViewPager = (ViewPager) findViewById(R.id.ap_business_viewpager);

        // Clicks arrive in this activity's onClick, which the base type supplies.
        tab_mine.setOnClickListener(this);
        tab_list.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData(getSupportFragmentManager(), mViewPager);

        // The screen opens on the "mine" tab at page 0.
        CheckTab(tab_mine.getId());
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every click; only the two tabs are handled here.
        super.onClick(v);

        if (v == tab_mine || v == tab_list) {
            CheckTab(v.getId());
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(APBusinessActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Both tabs are reset to the unselected look first, so exactly one tab is highlighted
     * afterwards; an id that matches neither tab leaves both unselected and the pager where it
     * was.
     */
    @Override
    public void CheckTab(int id) {
        tab_mine.setBackgroundResource(R.drawable.bg_round_half_left_selector);
        tab_list.setBackgroundResource(R.drawable.bg_round_half_right_selector);

        tab_mine.setTextColor(getResources().getColor(R.color.color_666666));
        tab_list.setTextColor(getResources().getColor(R.color.color_666666));

        switch (id) {
            case R.id.ap_business_mine:
                tab_mine.setBackgroundResource(R.drawable.bg_round_half_left_press);
                tab_mine.setTextColor(getResources().getColor(R.color.white));

                // Skipped when the pager is already on page 0, so a page change that calls
                // CheckTab back through onPageSelected does not set the same page again.
                if (mViewPager.getCurrentItem() != 0)
                    mViewPager.setCurrentItem(0, true);
                break;
            case R.id.ap_business_list:
                tab_list.setBackgroundResource(R.drawable.bg_round_half_right_press);
                tab_list.setTextColor(getResources().getColor(R.color.white));

                if (mViewPager.getCurrentItem() != 1)
                    mViewPager.setCurrentItem(1, true);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only positions 0 and 1 map to tabs; any other position changes nothing.
        switch (position) {
            case 0:
                CheckTab(tab_mine.getId());
                break;
            case 1:
                CheckTab(tab_list.getId());
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
