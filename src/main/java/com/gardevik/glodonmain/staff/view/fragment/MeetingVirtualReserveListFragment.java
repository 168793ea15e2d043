/*
 * Lists virtual meeting reservations in a pull-to-refresh list driven by
 * MeetingVirtualReserveListPresenter, which holds the adapter and performs the fetches. The
 * presenter is built when the activity is created. The list itself is wired, and the first fetch
 * started, from onHiddenChanged the first time the fragment is shown with no adapter attached.
 * Refresh, load-more and the three presenter callbacks open and close the loading dialog and stop
 * the refresh view's spinners. Opening a reservation passes the whole MeetingDueInfo to its detail
 * screen, and a RESULT_OK return from that screen makes the list refresh itself.
 */
package com.gardevik.glodonmain.staff.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.MeetingDueInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.base.AbsRefreshListFragment;
import com.gardevik.glodonmain.staff.presenter.MeetingVirtualReserveListPresenter;
import com.gardevik.glodonmain.staff.view.activity.MeetingVirtualDueInfoActivity;
import com.gardevik.glodonmain.staff.view.viewImp.IMeetingVirtualReserveListView;

public class MeetingVirtualReserveListFragment extends AbsRefreshListFragment implements IMeetingVirtualReserveListView {
    private MeetingVirtualReserveListPresenter mPresenter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter = new MeetingVirtualReserveListPresenter(getContext(), getActivity(), this);
        // Only the click listener is wired here; initData does not run until onHiddenChanged
        // reports the fragment visible.
        initView();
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
        // The dialog opened here is closed by whichever presenter callback ends the fetch.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            // The adapter check makes initData run once. The first show sets the adapter, so later
            // shows skip the setup and keep the loaded list.
            if (mRecyclerView.getAdapter() == null) {
                initData();
            }
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onRefresh(boolean b) {
        showLoadingDialog(null, null);
        // Clears the load-complete flag that onLoadComplete sets to true, so that load-more works
        // again after the refresh.
        refreshView.setLoadComplete(false);
        mPresenter.onRefresh();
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
    public void onItemClick(View view, int position, long id, Object object) {
        // Only MeetingDueInfo rows open a detail screen; any other object, including null, is
        // ignored.
        if (object instanceof MeetingDueInfo) {
            MeetingDueInfo meetingDueInfo = (MeetingDueInfo)object;
            Intent intent = new Intent(getActivity(), MeetingVirtualDueInfoActivity.class);
            // The whole reservation goes in as an extra, so MeetingDueInfo must be Serializable or
            // Parcelable for a putExtra overload to accept it.
            intent.putExtra("value_info", meetingDueInfo);
            // Request code 1 is the one onActivityResult checks for.
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for request 1 starts a refresh through the refresh view. A
        // cancelled detail screen leaves the list as it is.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshView.startRefresh();
        }
    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onLoadComplete() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopRefresh();
                refreshView.setLoadComplete(true);
                mPresenter.adapter.notifyDataSetChanged();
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
                // getContext is null once the fragment is detached. In that case the toast is
                // skipped, but the dialog and spinners are still cleared.
                if (getContext() != null) {
                    GardeVikToast.getInstance().makeText(getContext(), error_msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
