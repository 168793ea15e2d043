/*
 * Shows a paged, pull-to-refresh list whose data and adapter live in APBusinessListPresenter, and
 * lets the user claim an item after confirming in a dialog. onActivityCreated builds the presenter
 * and then wires the RecyclerView to mPresenter.adapter. Each user gesture shows a loading dialog
 * and delegates to the presenter, which answers through the IAPBusinessListView callbacks. Each of
 * those callbacks posts a Runnable through UIHandlerUtils that dismisses the dialog, so a dialog
 * shown before a request stays up until the presenter calls one of them back.
 */
package com.gardevik.glodonmain.sales.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsRefreshListFragment;
import com.gardevik.glodonmain.sales.presenter.APBusinessListPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IAPBusinessListView;

public class APBusinessListFragment extends AbsRefreshListFragment implements IAPBusinessListView {
    private APBusinessListPresenter mPresenter;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must exist before initView and initData run, because both dereference
        // mPresenter; it receives this fragment as its view.
        mPresenter = new APBusinessListPresenter(getContext(), getActivity(), APBusinessListFragment.this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // mPresenter.initData is called before mPresenter.adapter is handed to the RecyclerView.
        // getData starts last, after the loading dialog is up, so the first callback finds the
        // adapter attached and a dialog to dismiss.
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
        // In this class the argument-less onRefresh does the reload, while onRefresh(boolean)
        // below is empty.
        showLoadingDialog(null, null);
        mPresenter.onRefresh();
    }

    @Override
    public void onRefresh(boolean isSilence) {

    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // Once isAll is set, no request is made and only the load-more indicator is stopped, so
        // no loading dialog is shown that no callback would dismiss.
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
                // RequestFailed does not say which request failed, so both the refresh and the
                // load-more indicators are stopped.
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
                // The dialog and the indicators are cleared before this check. Only the toast
                // needs a Context, which is null once the fragment has detached.
                if (getContext() == null) {
                    return;
                }
                GardeVikToast.getInstance().makeText(getContext(), error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // notifyDataSetChanged rebinds every row from the adapter's current data rather
                // than animating single changes.
                mPresenter.adapter.notifyDataSetChanged();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
            }
        });
    }

    @Override
    public void OnLoadComplete() {
        // This runs the same steps as finish_load. refreshView's load-complete state is never set
        // in this class, so the end of the data is handled by the mPresenter.isAll check in
        // onLoadMore.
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
    public void receive_success() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(getContext(), "商机领用成功", Toast.LENGTH_SHORT).show();
                // The toast is shown first, then control passes to mPresenter.receive_success.
                // This runnable does not notify the adapter or stop the refresh indicators itself.
                mPresenter.receive_success();
            }
        });
    }

    @Override
    public void onItemClick(View view, final int position, long id, Object data) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setTitle(R.string.title_dialog).setMessage("是否领用该商机？")
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLoadingDialog(null, null);
                        // Receive takes no argument, so the chosen row reaches the presenter only
                        // through cur_position, which must be set before the call.
                        mPresenter.cur_position = position;
                        mPresenter.Receive();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        CustomDialog customDialog = builder.create();
        customDialog.show();
    }

}
