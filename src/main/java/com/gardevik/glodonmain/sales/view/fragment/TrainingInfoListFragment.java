/*
 * Lists training records in a vertical RecyclerView whose data and adapter belong to a presenter,
 * while this fragment handles the refresh view's callbacks. Setup in onActivityCreated creates the
 * presenter, then registers item clicks, marks the refresh view load-complete, attaches the
 * adapter, shows a loading dialog and fetches the first page. The boolean refresh and load-more
 * callbacks show the dialog and delegate to the presenter; finish_load, OnLoadComplete and
 * RequestFailed then close it and stop indicators inside Runnables posted through UIHandlerUtils.
 * Tapping an entry opens its detail screen, and returning starts a refresh.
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
import com.gardevik.glodonmain.sales.presenter.TrainingInfoListPresenter;
import com.gardevik.glodonmain.sales.view.activity.TrainingInfoDetailActivity;
import com.gardevik.glodonmain.sales.view.viewImp.ITrainingInfoView;

public class TrainingInfoListFragment extends AbsRefreshListFragment implements ITrainingInfoView {
    /**
     * Created in onActivityCreated; all later callbacks read it.
     */
    private TrainingInfoListPresenter mPresenter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Has to precede initView and initData, which both use the presenter.
        mPresenter = new TrainingInfoListPresenter(getContext(), getActivity(), this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        // The refresh view begins in the load-complete state before the first page loads.
        refreshView.setLoadComplete(true);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // Runs before the adapter field is read and attached below.
        mPresenter.initData();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The dialog is dismissed later by whichever callback ends the request.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    /**
     * Only the boolean overload reloads in this fragment; this one is empty.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean silence) {
        showLoadingDialog(null, null);
        mPresenter.onRefresh();
    }

    @Override
    public void onLoadMore(boolean silence) {
        showLoadingDialog(null, null);
        mPresenter.onLoadMore();
    }

    @Override
    public void onRelease(float upfloat) {

    }

    @Override
    public void onHeaderMove(double offset, int flag) {

    }

    @Override
    public void RequestFailed(final String error_msg) {

        // Without a context the toast is skipped, though the dialog and both indicators are still
        // cleared.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopLoadMore();
                refreshView.stopRefresh();
                if (getContext() != null) {
                    GardeVikToast.getInstance().makeText(getContext(), error_msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int pos, long id, Object data) {
        // Rows are matched as ServiceVisitInfo; any other payload, including null, is ignored.
        if (data instanceof ServiceVisitInfo) {
            ServiceVisitInfo info = (ServiceVisitInfo) data;
            Intent intent = new Intent(getActivity(), TrainingInfoDetailActivity.class);
            // The id goes under the extra key "traning_id", which the detail activity must read by
            // that exact spelling.
            intent.putExtra("traning_id", info.id);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Starts a refresh on the refresh view whatever the request code or result code.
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
                // Redraws the list before stopping both the refresh and load-more indicators.
                mPresenter.adapter.notifyDataSetChanged();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
            }
        });
    }

    @Override
    public void OnLoadComplete() {
        // Unlike finish_load, sets the refresh view to load-complete and stops only the refresh
        // indicator.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                refreshView.setLoadComplete(true);
                refreshView.stopRefresh();
            }
        });
    }
}
