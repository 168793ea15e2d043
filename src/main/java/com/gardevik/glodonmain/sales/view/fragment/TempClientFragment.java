/*
 * Shows a vertical list of temporary client records backed by a presenter that owns the data and
 * the adapter. onActivityCreated creates the presenter, registers this fragment for item clicks,
 * attaches the adapter, shows a loading dialog and requests the first page. Refresh and load-more
 * requests show the dialog and delegate to the presenter; the three completion callbacks each post
 * a Runnable through UIHandlerUtils that closes the dialog and stops both indicators. Tapping a
 * client opens its detail screen without waiting for a result.
 */
package com.gardevik.glodonmain.sales.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.ClientInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.base.AbsRefreshListFragment;
import com.gardevik.glodonmain.sales.presenter.TempClientPresenter;
import com.gardevik.glodonmain.sales.view.activity.ClientDetailActivity;
import com.gardevik.glodonmain.sales.view.viewImp.ITempClientView;

public class TempClientFragment extends AbsRefreshListFragment implements ITempClientView {
    /**
     * Set in onActivityCreated before initView and initData, which both depend on it.
     */
    private TempClientPresenter mPresenter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter = new TempClientPresenter(getContext(), getActivity(), this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        // Item taps come back to onItemClick below.
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // Runs before the presenter's adapter field is read and attached to the RecyclerView.
        mPresenter.initData();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The dialog remains until one of the completion or failure callbacks dismisses it.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Here the no-argument overload does the reload, while the boolean overload below is left
     * empty.
     */
    @Override
    public void onRefresh() {
        showLoadingDialog(null, null);
        mPresenter.onRefresh();
    }

    @Override
    public void onRefresh(boolean silence) {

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
    public void onItemClick(View view, int pos, long id, Object data) {
        // Payloads that are not ClientInfo, including null, do nothing.
        if (data instanceof ClientInfo) {
            ClientInfo info = (ClientInfo) data;
            Intent intent = new Intent(getContext(), ClientDetailActivity.class);
            intent.putExtra("account_id", info.accnt_id);
            // The detail type is always passed as the fixed value 512.
            intent.putExtra("detail_type", 512);
            // Started without a request code, so returning from the detail screen triggers no
            // refresh here.
            startActivity(intent);
        }
    }

    @Override
    public void finish_load() {

        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // Redraws the list from the adapter before both indicators are stopped.
                mPresenter.adapter.notifyDataSetChanged();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
            }
        });
    }

    @Override
    public void OnLoadComplete() {

        // Performs exactly the same steps as finish_load, so a final page leaves the refresh view
        // in the same state as any other page.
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
        // The toast is skipped when getContext() is null, but the dialog and both indicators are
        // still cleared.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                if (getContext() != null) {
                    GardeVikToast.getInstance().makeText(getContext(), error_msg, Toast.LENGTH_SHORT).show();
                }
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
            }
        });
    }
}
