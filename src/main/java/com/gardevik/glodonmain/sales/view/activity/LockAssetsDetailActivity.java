/*
 * Runs a paged, pull-to-refresh list whose adapter belongs to LockAssetsDetailPresenter. onCreate
 * builds the presenter first and attaches its adapter to the inherited mRecyclerView. It then
 * shows a loading dialog and asks for the first page. Refresh and load-more gestures show the
 * dialog again and forward to the presenter. The presenter answers through finish_load,
 * OnLoadComplete or RequestFailed, each posted through UIHandlerUtils, and each one dismisses the
 * dialog and stops the refresh view's refresh animation so no gesture is left spinning.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarRefreshListActivity;
import com.gardevik.glodonmain.sales.presenter.LockAssetsDetailPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.ILockAssetsDetailView;

public class LockAssetsDetailActivity extends AbsTitlebarRefreshListActivity implements ILockAssetsDetailView {

    private LockAssetsDetailPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before setTitlebar and initView because initView and every later callback read
        // mPresenter.
        mPresenter = new LockAssetsDetailPresenter(this, this, this);
        setTitlebar(R.string.title_lock_detail);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // Runs before mPresenter.adapter is read below, so whatever initData prepares is in place
        // when the list binds.
        mPresenter.initData();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onRefresh() {
        showLoadingDialog(null, null);
        // Clears the complete flag that OnLoadComplete sets, so after a refresh the list can load
        // further pages again.
        refreshView.setLoadComplete(false);
        mPresenter.onRefresh();
    }

    @Override
    public void onRefresh(boolean isPullDown) {

    }

    @Override
    public void onLoadMore(boolean isSilence) {
        showLoadingDialog(null, null);
        mPresenter.onLoadMore();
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

    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(LockAssetsDetailActivity.this, error_msg, Toast.LENGTH_SHORT).show();
                // Both animations are stopped because the failed request may have come from either
                // a refresh or a load-more gesture.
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
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                refreshView.stopRefresh();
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
                refreshView.stopRefresh();
                // Unlike finish_load, this marks the list as fully loaded instead of calling
                // stopLoadMore; the flag stays set until onRefresh clears it.
                refreshView.setLoadComplete(true);
            }
        });
    }

}
