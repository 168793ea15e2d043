/*
 * Lists logistics records under three tabs (all, unsigned and signed), with a slider bar beneath
 * the tabs marking the chosen one. A tab tap recolours the tabs and animates the slider to that
 * tab's third of the screen. It also sets mPresenter.statucd as the status filter, clears the rows
 * and fetches again. Pull-down refresh goes to the presenter's onRefresh. The presenter answers
 * through finish_load, OnLoadComplete or RequestFailed, which here all dismiss the dialog, stop
 * the refresh and redraw the adapter. Tapping a record opens LogisticsDetailActivity for a result,
 * and a RESULT_OK from it starts a refresh so a newly signed record appears under its new status.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.gardevik.api.db.bean.LogisticsInfo;
import com.gardevik.common.ObjectAnimationUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.decoration.DividerItemDecoration;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.sales.presenter.LogisticsListPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.ILogisticsListView;

/**
 * 功能描述:物流列表界面
 */
public class LogisticsListActivity extends AbsNormalTitlebarActivity implements ILogisticsListView, XRefreshView.XRefreshViewListener, AbsBaseViewHolder.OnItemClickListener, ValueAnimator.AnimatorUpdateListener {

    private AppCompatTextView tab_all, tab_unsigned, tab_signed;
    private LinearLayout slider;
    private XRefreshView refreshView;
    private RecyclerView mRecyclerView;

    private LogisticsListPresenter mPresenter;
    /**
     * Current left margin of the slider in pixels, written on every animation frame; each new tab
     * animation starts from it, so a tap mid-animation continues from where the slider actually
     * is.
     */
    private int last_margin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_logistics_list);
        super.onCreate(savedInstanceState);
        mPresenter = new LogisticsListPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_logistics_list);
        tab_all = (AppCompatTextView) findViewById(R.id.logistics_tab_all);
        tab_unsigned = (AppCompatTextView) findViewById(R.id.logistics_tab_unsigned);
        tab_signed = (AppCompatTextView) findViewById(R.id.logistics_tab_signed);
        slider = (LinearLayout) findViewById(R.id.logistics_slider);
        refreshView = (XRefreshView) findViewById(R.id.logistics_refreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.logistics_recyclerview);

        // 滑块宽度是屏幕的1/3
        slider.getLayoutParams().width = (int) (MainApplication.SCREEN_WIDTH / 3.0f);

        refreshView.setEmptyView(R.layout.layout_empty);
        refreshView.setAutoLoadMore(false);
        refreshView.setXRefreshViewListener(this);
        tab_all.setOnClickListener(this);
        tab_unsigned.setOnClickListener(this);
        tab_signed.setOnClickListener(this);

        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDivider(getResources().getDrawable(R.drawable.divider_bg_8dp));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.setAdapter(mPresenter.adapter);

        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == tab_all) {
            showTab(tab_all);
        } else if (v == tab_unsigned) {
            showTab(tab_unsigned);
        } else if (v == tab_signed) {
            showTab(tab_signed);
        }
    }

    /**
     * Example with SCREEN_WIDTH 1080: the slider is 360 px wide and animates over 200 ms to a
     * margin of 0, 360 or 720 for the all, unsigned and signed tabs.
     */
    private void showTab(View v) {
        // All three tabs are reset to the default colour first, so only the chosen tab is left
        // highlighted.
        tab_all.setTextColor(getResources().getColor(R.color.color_333333));
        tab_unsigned.setTextColor(getResources().getColor(R.color.color_333333));
        tab_signed.setTextColor(getResources().getColor(R.color.color_333333));

        // Dispatch is by view id, so v must be one of the three tabs; any other view leaves all
        // tabs grey and the slider still, yet the list is still cleared and refetched with the old
        // filter.
        switch (v.getId()) {
            case R.id.logistics_tab_all:
                tab_all.setTextColor(getResources().getColor(R.color.colorPrimary));
                ObjectAnimationUtils.startIntAnimation(last_margin, 0, slider, "slider", 200, this, new AccelerateInterpolator());
                mPresenter.statucd = "";
                break;
            case R.id.logistics_tab_unsigned:
                tab_unsigned.setTextColor(getResources().getColor(R.color.colorPrimary));
                ObjectAnimationUtils.startIntAnimation(last_margin, (int) (MainApplication.SCREEN_WIDTH / 3.0f), slider, "slider", 200, this, new AccelerateInterpolator());
                // The same status text LogisticsDetailActivity compares against when deciding to
                // show its sign button.
                mPresenter.statucd = "未签收";
                break;
            case R.id.logistics_tab_signed:
                tab_signed.setTextColor(getResources().getColor(R.color.colorPrimary));
                ObjectAnimationUtils.startIntAnimation(last_margin, (int) (MainApplication.SCREEN_WIDTH / 3.0f * 2), slider, "slider", 200, this, new AccelerateInterpolator());
                mPresenter.statucd = "已签收";
                break;
        }

        showLoadingDialog(null, null);
        // Rows from the previous tab are dropped and the adapter told before the new request, so
        // they never show under the new filter while it loads.
        mPresenter.data.clear();
        mPresenter.adapter.notifyDataSetChanged();
        mPresenter.getData();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // Pull-down refreshes land in this overload, which clears the load-complete flag before
        // the presenter reloads.
        refreshView.setLoadComplete(false);
        mPresenter.onRefresh();
    }

    @Override
    public void onLoadMore(boolean isSilence) {

    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        if (data instanceof LogisticsInfo) {
            LogisticsInfo info = (LogisticsInfo) data;
            Intent intent = new Intent(this, LogisticsDetailActivity.class);
            intent.putExtra("value_info", info);
            // Request code 1 is the one onActivityResult checks.
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Refreshes the list so a record just signed in the detail screen shows up under its
            // new status.
            refreshView.startRefresh();
        }
    }


    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopRefresh();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void OnLoadComplete() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopRefresh();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopRefresh();
                // The adapter is redrawn even on failure because showTab may already have cleared
                // the rows, and the view must match the now empty data.
                mPresenter.adapter.notifyDataSetChanged();
                GardeVikToast.getInstance().makeText(LogisticsListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires the slider's parent to be a RelativeLayout; the animated value is an
        // int because the animation is started with startIntAnimation.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) slider.getLayoutParams();
        last_margin = (int) animation.getAnimatedValue();
        params.setMargins(last_margin, 0, 0, 0);
        slider.setLayoutParams(params);
    }
}
