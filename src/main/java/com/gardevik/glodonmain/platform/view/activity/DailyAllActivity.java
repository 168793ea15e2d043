/*
 * Shows a list of daily entries for a date range that the user moves through one month at a time.
 * The presenter owns the adapter, the current range and the requests. This activity wires up the
 * RecyclerView and the pull-to-refresh view and shows a loading dialog before each request.
 * finish_load or RequestFailed then closes the dialog and redraws the list. Tapping an entry opens
 * its detail screen.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.gardevik.api.db.bean.DateInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.presenter.DailyAllPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IDailyAllView;

public class DailyAllActivity extends AbsNormalTitlebarActivity implements IDailyAllView,
        AbsBaseViewHolder.OnItemClickListener, XRefreshView.XRefreshViewListener {

    private DailyAllPresenter mPresenter;
    private XRefreshView refreshView;
    private RecyclerView mRecyclerView;
    private AppCompatTextView label;
    private AppCompatImageView left, right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_daily_all);
        super.onCreate(savedInstanceState);
        mPresenter = new DailyAllPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        refreshView = this.findViewById(R.id.daily_all_refreshview);
        mRecyclerView = this.findViewById(R.id.daily_all_recyclerview);
        label = this.findViewById(R.id.daily_all_label);
        left = this.findViewById(R.id.daily_all_left);
        right = this.findViewById(R.id.daily_all_right);
        // Only pull-to-refresh is used; loading more on scroll is off, and onLoadMore is empty.
        refreshView.setAutoLoadMore(false);
        refreshView.setEmptyView(R.layout.layout_empty);
        refreshView.setXRefreshViewListener(this);
        DrawableTintUtils.setImageTintList(left,R.drawable.ic_right_arrows,R.color.black);
        DrawableTintUtils.setImageTintList(right,R.drawable.ic_right_arrows,R.color.black);
        setTitlebar(R.string.title_daily_all);
        showLabel();
        left.setOnClickListener(this);
        right.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        //配置RecyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        // The dialog stays up until finish_load or RequestFailed dismisses it on the UI thread.
        showLoadingDialog(null,null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // left steps back a month; every other click that reaches here steps forward. The label is
        // rewritten right away from the presenter's new range, but the list changes only when the
        // request finishes.
        if(v == left){
            showLoadingDialog(null,null);
            mPresenter.previousMonth();
        }else{
            showLoadingDialog(null,null);
            mPresenter.nextMonth();
        }
        showLabel();
    }

    private void showLabel(){
        // The label shows the first and last day of the current range, both taken from the
        // presenter and joined by 到.
        label.setText(mPresenter.getFirstDay() + " 到 " + mPresenter.getLastDay());
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(DailyAllActivity.this, error_msg, Toast.LENGTH_SHORT).show();
                // Both refresh states are stopped so a failed pull does not leave the header
                // spinning.
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
            }
        });
    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                refreshView.stopRefresh();
                dismissLoadingDialog();
                // Redraws whatever the presenter has put into its adapter; this runs on the UI
                // thread because of the post above.
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isRefresh) {
        // Pull-to-refresh reloads through the presenter. The no-argument onRefresh above is empty,
        // so only this overload does anything.
        showLoadingDialog(null,null);
        mPresenter.onRefresh();
    }

    @Override
    public void onLoadMore(boolean isLoadMore) {

    }

    @Override
    public void onRelease(float offset) {

    }

    @Override
    public void onHeaderMove(double ratio, int state) {

    }

    @Override
    public void onItemClick(View view, int position, long id, Object data) {
        // Only rows whose data is a DateInfoList open a detail screen. The whole entry travels as
        // the date_info extra, so its type must be one an Intent can carry.
        if(data instanceof DateInfo.DateInfoList){
            DateInfo.DateInfoList info = (DateInfo.DateInfoList) data;
            Intent intent = new Intent(this, DailyDetailActivity.class);
            intent.putExtra("date_info",info);
            startActivity(intent);
        }
    }
}
