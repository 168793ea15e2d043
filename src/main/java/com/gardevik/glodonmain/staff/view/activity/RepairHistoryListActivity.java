/*
 * Paged list of repair and installation orders with pull-to-refresh and load-more, using the
 * refresh view and RecyclerView from AbsTitlebarRefreshListActivity. RepairHistoryListPresenter
 * holds the rows and the adapter, and reports back through finish_load, OnLoadComplete or
 * RequestFailed. Tapping a row opens its detail screen, and a RESULT_OK returned from that screen
 * starts a fresh refresh.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.InstallInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarRefreshListActivity;
import com.gardevik.glodonmain.staff.presenter.RepairHistoryListPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IRepairHistoryListView;

public class RepairHistoryListActivity extends AbsTitlebarRefreshListActivity implements IRepairHistoryListView {

    private RepairHistoryListPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new RepairHistoryListPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_repair_history);
        // Row taps come back to onItemClick.
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        //设置RecyclerView 布局管理器为 linearLayoutManager
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //设置RecyclerView 动画为 DefaultItemAnimator
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        // The dialog is dismissed by finish_load, OnLoadComplete or RequestFailed.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean b) {
        // A refresh first clears the load-complete flag, so load-more works again after the last
        // page was reached earlier.
        refreshView.setLoadComplete(false);
        mPresenter.onRefresh();
    }

    @Override
    public void onLoadMore(boolean b) {
        mPresenter.onLoadMore();
    }

    @Override
    public void onRelease(float v) {

    }

    @Override
    public void onHeaderMove(double v, int i) {

    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // Both indicators are stopped because the failed request may have been either a
                // refresh or a load-more.
                refreshView.stopLoadMore();
                refreshView.stopRefresh();
                GardeVikToast.getInstance().makeText(RepairHistoryListActivity.this, error_msg,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // Ends both the refresh and load-more indicators and redraws the list with the
                // presenter's rows.
                dismissLoadingDialog();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void OnLoadComplete() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // Marks the last page, so load-more stays off until the next refresh clears the
                // flag; only the refresh indicator is stopped here.
                dismissLoadingDialog();
                refreshView.stopRefresh();
                refreshView.setLoadComplete(true);
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permission, int[] grantResults) {

    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        if (data instanceof InstallInfo) {
            InstallInfo info = (InstallInfo) data;
            Intent intent = new Intent(this, RepairHistoryDetailActivity.class);
            intent.putExtra("value_info", info);
            // Request code 1 is the one onActivityResult checks for.
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // startRefresh reloads the list so that a closed or rated order shows its new status.
            refreshView.startRefresh();
        }
    }
}
