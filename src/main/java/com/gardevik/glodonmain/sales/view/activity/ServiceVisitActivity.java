/*
 * Hosts three pager pages for service visits, training info and other services, with a row of
 * three text tabs above them. The presenter fills the ViewPager using the fragment manager.
 * CheckTab and onPageSelected keep the highlighted tab and the visible page in step in both
 * directions. A "more" icon in the title bar toggles a popup menu. Its create item opens the
 * detail activity that matches the current page in create mode, and its search item hands the
 * current page index to the presenter.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.widget.CustomPopupMenu;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarFragmentActivity;
import com.gardevik.glodonmain.sales.presenter.ServiceVisitPresenter;

public class ServiceVisitActivity extends AbsNormalTitlebarFragmentActivity implements ViewPager.OnPageChangeListener, MenuItem.OnMenuItemClickListener {

    private ServiceVisitPresenter mPresenter;

    private AppCompatTextView right_tv;//顶栏右侧文字【无】
    private AppCompatTextView service_visit, training_info, other_service;
    private AppCompatImageView right_iv;//顶栏右侧图标【更多】
    private ViewPager mViewPager;
    private CustomPopupMenu popupMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_service_visit);
        super.onCreate(savedInstanceState);
        // The third constructor argument, a view interface in the other activities here, is passed
        // as null.
        mPresenter = new ServiceVisitPresenter(this, this, null);
        setTitlebar(R.string.title_service_visit);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        mViewPager = (ViewPager) findViewById(R.id.service_visit_viewpager);
        service_visit = (AppCompatTextView) findViewById(R.id.service_visit_service_visit);
        training_info = (AppCompatTextView) findViewById(R.id.service_visit_training_info);
        other_service = (AppCompatTextView) findViewById(R.id.service_visit_other_service);

        right_iv = (AppCompatImageView) findViewById(R.id.titlebar_right_iv);
        // The title bar's text slot is hidden and its icon slot is shown, tinted white, to act as
        // the menu button.
        right_tv.setVisibility(View.INVISIBLE);
        right_iv.setVisibility(View.VISIBLE);
        DrawableTintUtils.setImageTintList(right_iv, R.drawable.ic_more, R.color.white);
        popupMenu = new CustomPopupMenu(this);
        popupMenu.Inflater(R.menu.more_menu_contact);
        // Menu clicks arrive in onMenuItemClick, which acts on the ViewPager's current page.
        popupMenu.setOnMenuItemClickListener(this);

        right_tv.setOnClickListener(this);
        right_iv.setOnClickListener(this);
        service_visit.setOnClickListener(this);
        training_info.setOnClickListener(this);
        other_service.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void initData() {
        // The presenter needs the ViewPager from initView, so initView must run first.
        mPresenter.initData(getSupportFragmentManager(), mViewPager);
        // Highlights the first tab at start; the pager is already on page 0, so CheckTab does not
        // move it.
        CheckTab(service_visit.getId());
    }

    /**
     * Resets all three tabs to their unselected backgrounds and grey text, then highlights the tab
     * for resid. It moves the pager only when the pager is on another page. When CheckTab is
     * reached from onPageSelected the page already matches, so it does not call setCurrentItem
     * again.
     */
    private void CheckTab(int resid) {
        service_visit.setBackgroundResource(R.drawable.bg_round_half_left_selector);
        training_info.setBackgroundResource(R.drawable.bg_round_half_middle_selector);
        other_service.setBackgroundResource(R.drawable.bg_round_half_right_selector);
        service_visit.setTextColor(getResources().getColor(R.color.color_666666));
        training_info.setTextColor(getResources().getColor(R.color.color_666666));
        other_service.setTextColor(getResources().getColor(R.color.color_666666));
        // Tab view IDs map to fixed pages: the service visit tab to 0, training info to 1, and
        // other service to 2. Any other ID leaves all tabs unselected.
        switch (resid) {
            case R.id.service_visit_service_visit:
                service_visit.setBackgroundResource(R.drawable.bg_round_half_left_press);
                service_visit.setTextColor(getResources().getColor(R.color.white));
                if (mViewPager.getCurrentItem() != 0)
                    mViewPager.setCurrentItem(0, true);
                break;
            case R.id.service_visit_training_info:
                training_info.setBackgroundResource(R.drawable.bg_round_half_middle_press);
                training_info.setTextColor(getResources().getColor(R.color.white));
                if (mViewPager.getCurrentItem() != 1)
                    mViewPager.setCurrentItem(1, true);
                break;
            case R.id.service_visit_other_service:
                other_service.setBackgroundResource(R.drawable.bg_round_half_right_press);
                other_service.setTextColor(getResources().getColor(R.color.white));
                if (mViewPager.getCurrentItem() != 2)
                    mViewPager.setCurrentItem(2, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == right_iv) {
            if (popupMenu != null && popupMenu.isShowing()) {
                popupMenu.dismiss();
            } else {
                if (popupMenu != null) {
                    // Drops the popup 10 dp above the icon's bottom edge. The dp value is
                    // converted to pixels for the screen, so at density 3.0 the y offset is -30
                    // px.
                    popupMenu.showAsDropDown(right_iv, 0, -(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
                }
            }
        } else if (v == service_visit || v == training_info || v == other_service) {
            // Tab taps go through CheckTab, which highlights the tab and pages the ViewPager with
            // a smooth scroll.
            CheckTab(v.getId());
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open popup, and leaves the screen only when no popup is showing.
        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void PermissionDoNext(int request_code, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                CheckTab(service_visit.getId());
                break;
            case 1:
                CheckTab(training_info.getId());
                break;
            case 2:
                CheckTab(other_service.getId());
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Reuses onClick's toggle on the icon to close the popup while it is showing.
        onClick(right_iv);
        switch (item.getItemId()) {
            case R.id.menu_create:
                Intent intent = null;
                // The new item's type follows the visible page, and every detail activity gets
                // "is_create" true. A page index outside 0 to 2 leaves intent null, so nothing is
                // started.
                switch (mViewPager.getCurrentItem()) {
                    case 0:
                        intent = new Intent(ServiceVisitActivity.this, ServiceVisitDetailActivity.class);
                        intent.putExtra("is_create", true);
                        break;
                    case 1:
                        intent = new Intent(ServiceVisitActivity.this, TrainingInfoDetailActivity.class);
                        intent.putExtra("is_create", true);
                        break;
                    case 2:
                        intent = new Intent(ServiceVisitActivity.this, OtherServiceDetailActivity.class);
                        intent.putExtra("is_create", true);
                        break;
                    default:
                        break;
                }
                if (intent != null) {
                    startActivity(intent);
                }
                break;
            case R.id.menu_search:
                // Search is left to the presenter, which receives the current page index (0 to 2)
                // to choose what to search.
                mPresenter.search(mViewPager.getCurrentItem());
                break;
            default:
                break;
        }
        // Returns false for every item, including those handled above.
        return false;
    }
}
