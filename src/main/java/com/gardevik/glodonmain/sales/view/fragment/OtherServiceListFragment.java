/*
 * Lists service visit records (ServiceVisitInfo) in a paged, pull-to-refresh view backed by
 * OtherServiceListPresenter, and opens a detail screen for a tapped record. onActivityCreated
 * builds the presenter, then initView and initData attach mPresenter.adapter and start the first
 * fetch behind a loading dialog. Presenter callbacks post Runnables through UIHandlerUtils that
 * dismiss the dialog and stop the indicators. Any result coming back from the detail screen
 * triggers a fresh refresh through refreshView.
 */
package com.gardevik.glodonmain.sales.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.ServiceVisitInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.base.AbsRefreshListFragment;
import com.gardevik.glodonmain.sales.presenter.OtherServiceListPresenter;
import com.gardevik.glodonmain.sales.view.activity.OtherServiceDetailActivity;
import com.gardevik.glodonmain.sales.view.viewImp.IOtherServiceView;

/**
 * 其他服务访问单列表页
 */
public class OtherServiceListFragment extends AbsRefreshListFragment implements IOtherServiceView {

    private OtherServiceListPresenter mPresenter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must exist before initView and initData, which both use mPresenter.
        mPresenter = new OtherServiceListPresenter(getContext(), getActivity(), OtherServiceListFragment.this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        // The load-complete state is set to true before the first fetch. Nothing in this class
        // sets it back to false, and OnLoadComplete sets it to true again.
        refreshView.setLoadComplete(true);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    /**
     * Here the reload runs in onRefresh(boolean) below, and this argument-less variant is empty.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isSilence) {
        showLoadingDialog(null, null);
        mPresenter.onRefresh();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // No end-of-data flag is checked here; each load-more shows the dialog and relies on a
        // presenter callback to dismiss it.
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
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // Both indicators are stopped because this callback does not say which request
                // failed. The null-context check only skips the toast.
                refreshView.stopLoadMore();
                refreshView.stopRefresh();
                if (getContext() != null) {
                    GardeVikToast.getInstance().makeText(getContext(), error_msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position, long id, Object data) {
        if (data instanceof ServiceVisitInfo) {
            ServiceVisitInfo info = (ServiceVisitInfo) data;
            // getActivity serves as the Context, and the record's id travels under the
            // other_service_id key with request code 0.
            Intent intent = new Intent(getActivity(), OtherServiceDetailActivity.class);
            intent.putExtra("other_service_id", info.id);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs for any request code, result code or data, so the list refreshes each time any
        // activity started for a result returns.
        refreshView.startRefresh();
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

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
                refreshView.setLoadComplete(true);
                // Unlike finish_load, this path sets the load-complete state and stops only the
                // refresh indicator, without calling stopLoadMore.
                refreshView.stopRefresh();
            }
        });
    }
}
