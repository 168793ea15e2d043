/*
 * Lists meeting room reservations with pull-to-refresh and load-more, and leaves the fetching to
 * its presenter. The adapter and the first load are set up the first time the fragment is shown.
 * setRoomInfo changes the room filter and loads again. Every load shows a loading dialog.
 * finish_load, onLoadComplete and RequestFailed post to the UI thread to dismiss it and stop the
 * refresh view. Tapping a reservation opens its detail screen.
 */
package com.gardevik.glodonmain.staff.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.MeetingDueInfo;
import com.gardevik.api.db.bean.MeetingPoJo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsRefreshListFragment;
import com.gardevik.glodonmain.staff.presenter.MeetingMeetReserveListPresenter;
import com.gardevik.glodonmain.staff.view.activity.MeetingDueInfoActivity;
import com.gardevik.glodonmain.staff.view.viewImp.IMeetingMeetReserveListView;

public class MeetingMeetReserveListFragment extends AbsRefreshListFragment implements IMeetingMeetReserveListView {
    private MeetingMeetReserveListPresenter mPresenter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter = new MeetingMeetReserveListPresenter(getContext(), getActivity(), this);
        // initData is not called here. It waits until onHiddenChanged first reports the fragment
        // as visible.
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
        // The dialog stays up until one of the presenter's callbacks dismisses it.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A missing adapter marks the first showing, so the setup and first load happen only once.
        if (!hidden && mRecyclerView.getAdapter() == null) {
            initData();
        }
    }

    /**
     * mPresenter must already exist, so this only works after onActivityCreated. The new room and
     * site replace the old ones before the reload.
     */
    public void setRoomInfo(String roomId, String roomName, MeetingPoJo.MeetingChildOptionItem selectSite) {
        mPresenter.room_id = roomId;
        mPresenter.room_name = roomName;
        mPresenter.selectSite = selectSite;
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void PermissionDoNext(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isPullDown) {
        showLoadingDialog(null, null);
        // Clears the load-complete state so that load-more works again after an earlier load
        // reached the end.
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
    public void onItemClick(View v, int position, long id, @Nullable Object data) {
        if (data instanceof MeetingDueInfo) {
            MeetingDueInfo dueInfo = (MeetingDueInfo) data;
            Intent intent = new Intent(getActivity(), MeetingDueInfoActivity.class);
            intent.putExtra("meeting_due_id", dueInfo.dueId);
            intent.putExtra("phone", dueInfo.phone);
            // A reservation counts as the user's own only when a user is logged in and their
            // emplid equals the reservation's emplid. Otherwise no list type is sent.
            if (MainApplication.userInfo != null && MainApplication.userInfo.emplid.equals(dueInfo.emplid)) {
                intent.putExtra("due_list_type", "due_list_type_mine");
            }
            startActivity(intent);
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
                // Marks that there are no more pages, so further load-more attempts stop.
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
                // The toast is skipped once the fragment is detached, but the dialog and the
                // refresh view are still reset.
                if (getContext() != null) {
                    GardeVikToast.getInstance().makeText(getContext(), error_msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
