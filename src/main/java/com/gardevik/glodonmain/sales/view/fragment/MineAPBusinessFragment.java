/*
 * Lists the user's own business records in a paged, pull-to-refresh view backed by
 * MineAPBusinessPresenter, and opens a detail screen for a tapped record. onActivityCreated builds
 * the presenter, then initView registers this fragment for item clicks and initData attaches
 * mPresenter.adapter and starts the first fetch behind a loading dialog. Each presenter callback
 * posts a Runnable through UIHandlerUtils that dismisses the dialog and stops the indicators.
 * Load-more is gated by the presenter's isAll flag rather than by refreshView's load-complete
 * state.
 */
package com.gardevik.glodonmain.sales.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.APBusinessInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.base.AbsRefreshListFragment;
import com.gardevik.glodonmain.sales.presenter.MineAPBusinessPresenter;
import com.gardevik.glodonmain.sales.view.activity.APBusinessDetailActivity;
import com.gardevik.glodonmain.sales.view.viewImp.IMineAPBusiness;

public class MineAPBusinessFragment extends AbsRefreshListFragment implements IMineAPBusiness {
    private MineAPBusinessPresenter mPresenter;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must exist before initView and initData, which both use mPresenter.
        mPresenter = new MineAPBusinessPresenter(getContext(), getActivity(), MineAPBusinessFragment.this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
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

    @Override
    public void onRefresh() {
        showLoadingDialog(null, null);
        // In this class the argument-less onRefresh does the reload, while onRefresh(boolean)
        // below is empty.
        mPresenter.onRefresh();
    }

    @Override
    public void onRefresh(boolean isSilence) {

    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // When isAll is true, no request is made and only the load-more indicator is stopped. No
        // loading dialog is shown that no callback would dismiss.
        if(!mPresenter.isAll){
            showLoadingDialog(null, null);
            mPresenter.onLoadMore();
        } else {
            refreshView.stopLoadMore();
        }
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
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
                // The posted runnable may run after the fragment detaches, when getContext() is
                // null; the dialog and the indicators are still cleared, but no toast is shown.
                if (getContext() != null) {
                    GardeVikToast.getInstance().makeText(getContext(), error_msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // notifyDataSetChanged rebinds every row from the adapter's current data.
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
                // This runs the same steps as finish_load. The end of the data is tracked by
                // mPresenter.isAll, not by refreshView's load-complete state.
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
                refreshView.stopLoadMore();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position, long id, Object data) {
        // Only an APBusinessInfo row opens the detail screen; any other data object is ignored.
        if(data instanceof APBusinessInfo){
            APBusinessInfo info = (APBusinessInfo) data;
            Intent intent = new Intent(getContext(), APBusinessDetailActivity.class);
            intent.putExtra("business_id", info.opty_id);
            // The record's opty_id travels under the business_id key, and the activity starts with
            // request code 4129. This class declares no onActivityResult, so it does not react to
            // the result.
            startActivityForResult(intent, 4129);
        }
    }

}
