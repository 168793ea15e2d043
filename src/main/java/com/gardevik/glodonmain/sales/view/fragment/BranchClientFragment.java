/*
 * Shows a paged, pull-to-refresh list backed by BranchClientPresenter; tapping an item does
 * nothing. onActivityCreated builds the presenter, then runs initView and initData, which attach
 * mPresenter.adapter to a vertical RecyclerView and start the first fetch behind a loading dialog.
 * Refresh and load-more gestures also show the dialog and delegate to the presenter. Its
 * IBranchClientView callbacks post Runnables through UIHandlerUtils that dismiss the dialog,
 * redraw the adapter and stop both refresh indicators.
 */
package com.gardevik.glodonmain.sales.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.base.AbsRefreshListFragment;
import com.gardevik.glodonmain.sales.presenter.BranchClientPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IBranchClientView;

public class BranchClientFragment extends AbsRefreshListFragment implements IBranchClientView {
    private BranchClientPresenter mPresenter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created before initView and initData, both of which dereference
        // mPresenter.
        mPresenter = new BranchClientPresenter(getContext(), getActivity(), this);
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
        // getData runs after the adapter is attached and the loading dialog is shown, so its
        // callback has both to update.
        mPresenter.getData();
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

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
        // No end-of-data flag is checked, so every pull issues a request and shows the dialog, and
        // a presenter callback must close it each time.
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
    public void onItemClick(View view, int position, long id, Object data) {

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

    /**
     * This runs the same steps as finish_load. refreshView's load-complete state is never set in
     * this class, so load-more stays available after the last page.
     */
    @Override
    public void OnLoadComplete() {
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
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
                // The posted runnable can run after the fragment has detached, when getContext()
                // returns null. In that case no toast is shown.
                if (getContext() != null) {
                    GardeVikToast.getInstance().makeText(getContext(), error_msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
