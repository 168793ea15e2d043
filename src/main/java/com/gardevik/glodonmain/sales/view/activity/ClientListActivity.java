/*
 * Shows clients in tabs backed by a ViewPager whose pages ClientPresenter builds. Tab taps and
 * page swipes both pass through CheckTab, which restyles the tab row and keeps the tabs and the
 * pager in step. A search tap hands the current page index to the presenter. The presenter must
 * exist before initView, because initView and CheckTab read its isBIM flag to hide the third tab
 * and round the second tab's right edge. A failed request dismisses the loading dialog and shows
 * its message as a toast.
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
import com.gardevik.glodonmain.sales.presenter.ClientPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IClientView;

/**
 * 客户列表：我的客户 / 部门客户 / 临时客户（BIM 无临时客户）
 */
public class ClientListActivity extends AbsNormalTitlebarFragmentActivity implements IClientView, ViewPager.OnPageChangeListener {

    private ClientPresenter mPresenter;

    private AppCompatTextView right_tv;//顶栏右侧文字【搜索】
    private AppCompatTextView tab_mine, tab_branch, tab_temp;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_client_list);
        super.onCreate(savedInstanceState);
        // The presenter is created before initView, which reads mPresenter.isBIM.
        mPresenter = new ClientPresenter(this, this, this);
        setTitlebar(R.string.title_client_list);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        tab_mine = (AppCompatTextView) findViewById(R.id.client_list_mine);
        tab_branch = (AppCompatTextView) findViewById(R.id.client_list_branch);
        tab_temp = (AppCompatTextView) findViewById(R.id.client_list_temp);
        mViewPager = (ViewPager) findViewById(R.id.client_list_viewpager);

        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText(R.string.search);
        // BIM has no temporary clients, so its tab is hidden (the presenter adds no page for it).
        if (mPresenter.isBIM) {
            tab_temp.setVisibility(View.GONE);
        }

        // All four views share this activity as their click listener, and onClick tells them apart
        // by identity.
        right_tv.setOnClickListener(this);
        tab_mine.setOnClickListener(this);
        tab_branch.setOnClickListener(this);
        tab_temp.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void initData() {
        // The pager found in initView is filled by the presenter here, and only then does CheckTab
        // mark the first tab and page 0 as selected.
        mPresenter.initData(getSupportFragmentManager(), mViewPager);
        CheckTab(tab_mine.getId());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The search scope is the pager index, which CheckTab maps as 0 for mine, 1 for branch and
        // 2 for temporary clients.
        if (v == right_tv) {
            mPresenter.search(mViewPager.getCurrentItem());
        } else if (v == tab_mine || v == tab_branch || v == tab_temp) {
            CheckTab(v.getId());
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void RequestFailed(final String error_msg) {
        // Dismissing the dialog and showing the toast are wrapped in a Runnable and handed to
        // UIHandlerUtils.post rather than run inline.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(ClientListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Highlights the tab with the given view id and moves the pager to its page.
     */
    @Override
    public void CheckTab(int id) {
        // Every tab is first reset to its unselected look. In BIM the branch tab is the last
        // visible one, so it takes the right-rounded shape instead of the middle one.
        tab_mine.setBackgroundResource(R.drawable.bg_round_half_left_selector);
        if (mPresenter.isBIM) {
            tab_branch.setBackgroundResource(R.drawable.bg_round_half_right_selector);
        } else {
            tab_branch.setBackgroundResource(R.drawable.bg_round_half_middle_selector);
        }
        tab_temp.setBackgroundResource(R.drawable.bg_round_half_right_selector);
        tab_mine.setTextColor(getResources().getColor(R.color.color_666666));
        tab_branch.setTextColor(getResources().getColor(R.color.color_666666));
        tab_temp.setTextColor(getResources().getColor(R.color.color_666666));

        switch (id) {
            case R.id.client_list_mine:
                tab_mine.setBackgroundResource(R.drawable.bg_round_half_left_press);
                tab_mine.setTextColor(getResources().getColor(R.color.white));
                // Moving the pager fires onPageSelected, which calls CheckTab again for the same
                // tab. By then getCurrentItem already equals the target, so this guard ends the
                // round trip.
                if (mViewPager.getCurrentItem() != 0)
                    mViewPager.setCurrentItem(0, true);
                break;
            case R.id.client_list_branch:
                if (mPresenter.isBIM) {
                    tab_branch.setBackgroundResource(R.drawable.bg_round_half_right_press);
                } else {
                    tab_branch.setBackgroundResource(R.drawable.bg_round_half_middle_press);
                }
                tab_branch.setTextColor(getResources().getColor(R.color.white));
                if (mViewPager.getCurrentItem() != 1)
                    mViewPager.setCurrentItem(1, true);
                break;
            case R.id.client_list_temp:
                tab_temp.setBackgroundResource(R.drawable.bg_round_half_right_press);
                tab_temp.setTextColor(getResources().getColor(R.color.white));
                if (mViewPager.getCurrentItem() != 2)
                    mViewPager.setCurrentItem(2, true);
                break;
            // An unknown id leaves every tab in its unselected style and the pager where it is.
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Swipes reach the tab row through here. Each position is mapped back to its tab's view
        // id, so swiping and tapping share one styling path. Position 2 occurs only when the
        // presenter supplied a third page.
        switch (position) {
            case 0:
                CheckTab(tab_mine.getId());
                break;
            case 1:
                CheckTab(tab_branch.getId());
                break;
            case 2:
                CheckTab(tab_temp.getId());
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
