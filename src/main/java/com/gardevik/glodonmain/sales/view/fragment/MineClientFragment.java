/*
 * Lists client records in a paged, pull-to-refresh view backed by MineClientPresenter, and opens
 * one of two detail screens for a tapped client. onActivityCreated builds the presenter, then
 * initView and initData attach mPresenter.adapter and start the first fetch behind a loading
 * dialog. Presenter callbacks post Runnables through UIHandlerUtils that dismiss the dialog and
 * update the list. The end of the data is tracked on refreshView: OnLoadComplete sets its
 * load-complete state, and onRefresh clears it.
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
import com.gardevik.glodonmain.sales.presenter.MineClientPresenter;
import com.gardevik.glodonmain.sales.view.activity.BIMClientDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.ClientDetailActivity;
import com.gardevik.glodonmain.sales.view.viewImp.IMineClientView;

public class MineClientFragment extends AbsRefreshListFragment implements IMineClientView {
    private MineClientPresenter mPresenter;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created first because initView and initData both dereference
        // mPresenter.
        mPresenter = new MineClientPresenter(getContext(), getActivity(), this);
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
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onRefresh() {
        showLoadingDialog(null, null);
        // This flag must be cleared before the reload starts. For example, after the last page
        // OnLoadComplete has set the flag to true, and this call sets it back to false so
        // load-more works again on the refreshed list.
        refreshView.setLoadComplete(false);
        mPresenter.onRefresh();
    }

    @Override
    public void onRefresh(boolean isSilence) {

    }

    @Override
    public void onLoadMore(boolean isSilence) {
        showLoadingDialog(null, null);
        // No presenter flag is checked here; once OnLoadComplete has set refreshView's
        // load-complete state, that state governs whether further load-more happens.
        mPresenter.onLoadMore();
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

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
                // Only the load-more indicator is stopped here, then the list is marked fully
                // loaded until the next onRefresh clears the flag.
                refreshView.stopLoadMore();
                refreshView.setLoadComplete(true);
            }
        });
    }

    @Override
    public void onItemClick(View view, int position, long id, Object data) {
        // Only a ClientInfo row opens a detail screen; any other data object is ignored.
        if(data instanceof ClientInfo){
            ClientInfo info = (ClientInfo) data;
            Intent intent;
            // The presenter's isBIM flag decides which detail activity opens. Both receive the
            // same extras below.
            if(mPresenter.isBIM){
                intent = new Intent(getContext(), BIMClientDetailActivity.class);
            }else {
                intent = new Intent(getContext(), ClientDetailActivity.class);
            }
            // The isHongYe and isTeam flags are copied from the presenter into the intent, along
            // with the client's accnt_id.
            intent.putExtra("is_hongye", mPresenter.isHongYe);
            intent.putExtra("is_team", mPresenter.isTeam);
            intent.putExtra("account_id", info.accnt_id);
            // detail_type is fixed at 256 for every client opened from this list.
            intent.putExtra("detail_type", 256);
            // startActivity is used rather than startActivityForResult, so closing the detail
            // screen triggers no refresh here.
            startActivity(intent);
        }

    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
                if (getContext() != null) {
                    GardeVikToast.getInstance().makeText(getContext(), error_msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
