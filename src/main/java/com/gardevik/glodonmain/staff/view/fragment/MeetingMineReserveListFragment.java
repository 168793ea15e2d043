/*
 * Shows the current user's meeting reservations in a pull-to-refresh list driven by
 * MeetingMineReserveListPresenter, which owns the adapter and the fetches. Once the activity
 * exists, the fragment builds the presenter, routes item clicks to itself, attaches the
 * presenter's adapter and starts the first fetch. Refresh and load-more gestures open a loading
 * dialog and hand off to the presenter. The presenter reports back through finish_load,
 * onLoadComplete or RequestFailed, and each of these closes the dialog and stops the refresh
 * view's spinners. Tapping a reservation opens its detail screen, keyed by its dueId.
 */
package com.gardevik.glodonmain.staff.view.fragment;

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
import com.gardevik.glodonmain.staff.presenter.MeetingMineReserveListPresenter;
import com.gardevik.glodonmain.staff.view.activity.MeetingDueInfoActivity;
import com.gardevik.glodonmain.staff.view.viewImp.IMeetingMineReserveListView;

public class MeetingMineReserveListFragment extends AbsRefreshListFragment implements IMeetingMineReserveListView {
    private MeetingMineReserveListPresenter mPresenter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter gets this fragment as its view to call back into, and initView and
        // initData both dereference it, so it has to be created before either runs.
        mPresenter = new MeetingMineReserveListPresenter(getContext(), getActivity(), this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The presenter is initialised before its adapter is read and before getData starts the
        // first fetch.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The dialog opened here is closed by whichever presenter callback fires when the first
        // fetch ends.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }
    @Override
    public void onRefresh() {
    }

    @Override
    public void onRefresh(boolean b) {
        showLoadingDialog(null, null);
        // Clears the load-complete flag that onLoadComplete sets to true, so that load-more can
        // run again after a refresh.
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
            Intent intent = new Intent(getActivity(), MeetingDueInfoActivity.class);
            // The detail screen receives only the reservation id and a list-type tag, not the
            // whole object.
            intent.putExtra("meeting_due_id", meetingDueInfo.dueId);
            intent.putExtra("due_list_type", "due_list_type_mine");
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
                // getContext is null once the fragment is detached, which can happen before the
                // posted runnable runs. In that case the toast is skipped, but the spinners are
                // still stopped.
                if (getContext() != null) {
                    GardeVikToast.getInstance().makeText(getContext(), error_msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
