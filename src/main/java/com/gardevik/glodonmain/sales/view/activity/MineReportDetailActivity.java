/*
 * Shows a refreshable, paged detail list for one report, with divider lines between rows and a
 * title taken from MineReportDetailPresenter. As in the order list, the presenter is created
 * before the title and adapter are read, and initData attaches the adapter and starts the first
 * load behind a loading dialog. Each load ends through finish_load, OnLoadComplete or
 * RequestFailed. Each of these posts its work through UIHandlerUtils, hides the dialog and stops
 * the refresh widget. Tapping a row does nothing.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.decoration.DividerItemDecoration;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarRefreshListActivity;
import com.gardevik.glodonmain.sales.presenter.MineReportDetailPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IMineReportDetailView;

public class MineReportDetailActivity extends AbsTitlebarRefreshListActivity implements IMineReportDetailView {
    private MineReportDetailPresenter mPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new MineReportDetailPresenter(this, this,this);
        // detail_title is read straight after construction, so the presenter must already hold it
        // when its constructor returns.
        setTitlebar(mPresenter.detail_title);
        initView();
        initData();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // Replaces the decoration's default divider with a one-pixel drawable between the vertical
        // rows.
        divider.setDivider(getResources().getDrawable(R.drawable.divider_map_bg_1px));
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setAdapter(mPresenter.adapter);
        // The dialog stays up until the presenter reports back through one of the three load
        // callbacks.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(MineReportDetailActivity.this, error_msg, Toast.LENGTH_SHORT).show();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
            }
        });
    }


    @Override
    public void onItemClick(View v, int position, long id, Object dataSource) {

    }

    @Override
    public void PermissionDoNext(int requestCode, final String[] permissions, int[] grantResults) {

    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                refreshView.stopRefresh();
                // Both spinners are stopped because this callback can end either a refresh or a
                // load-more request.
                refreshView.stopLoadMore();
            }
        });

    }

    @Override
    public void OnLoadComplete() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                // Sets the load-complete flag, which onRefresh clears again so that load-more
                // works after a pull to refresh.
                refreshView.setLoadComplete(true);
                refreshView.stopRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        showLoadingDialog(null, null);
        refreshView.setLoadComplete(false);
        mPresenter.onRefresh();
    }

    @Override
    public void onRefresh(boolean isSilence) {

    }

    @Override
    public void onLoadMore(boolean isSilence) {
        showLoadingDialog(null, null);
        // Shown again for each page; the presenter's next callback hides it.
        mPresenter.onLoadMore();
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }
}
