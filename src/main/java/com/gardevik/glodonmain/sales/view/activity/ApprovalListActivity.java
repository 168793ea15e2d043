/*
 * Shows the approval list in a pull-to-refresh list whose data and adapter belong to
 * ApprovalListPresenter, while the activity only wires up the views and reacts to presenter
 * callbacks. First load, pull-down refresh, load-more and returning to the screen each show the
 * loading dialog and then ask the presenter for data. The presenter answers through finish_load,
 * OnLoadComplete or RequestFailed. Each of these dismisses the dialog and stops both refresh
 * animations, and the two success callbacks also redraw the adapter. Tapping an ApprovalInfo row
 * opens ApprovalDetailActivity.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.ApprovalInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarRefreshListActivity;
import com.gardevik.glodonmain.sales.presenter.ApprovalListPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IApprovalListView;

public class ApprovalListActivity extends AbsTitlebarRefreshListActivity implements IApprovalListView {
    private ApprovalListPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity fills all three constructor parameters, and the presenter must exist before
        // initView and initData run because both use mPresenter.
        mPresenter = new ApprovalListPresenter(this, this, this);
        setTitlebar(R.string.title_approval_list);
        initView();
        initData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads on return, for example from the detail screen. The dialog shown here is
        // dismissed only by finish_load, OnLoadComplete or RequestFailed.
        showLoadingDialog(null, null);
        mPresenter.onRefresh();
    }

    @Override
    protected void initView() {
        // mRecyclerView is inherited from the base class; this adds the dp25 dimension as top
        // padding only.
        mRecyclerView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp25), 0, 0);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The presenter is initialised before its adapter field is attached to the list below.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The dialog stays up until one of the three result callbacks dismisses it.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onRefresh() {
        showLoadingDialog(null, null);
        mPresenter.onRefresh();

    }

    @Override
    public void onRefresh(boolean isSilence) {

    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // isSilence is ignored, so even a silent load-more shows the blocking dialog.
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
        // The work is posted through UIHandlerUtils instead of running inline, so the dialog,
        // toast and refresh view are handled on that handler's thread whichever thread the
        // presenter calls from.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(ApprovalListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
                // Both animations are stopped because the callback does not say whether a refresh
                // or a load-more failed.
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
            }
        });
    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // This redraws every row from the presenter's adapter data rather than animating
                // single changes.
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
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
            }
        });
    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        // Click data arrives as Object, and clicks on rows whose data is not an ApprovalInfo do
        // nothing.
        if (data instanceof ApprovalInfo) {
            ApprovalInfo info = (ApprovalInfo) data;
            Intent intent = new Intent(this, ApprovalDetailActivity.class);
            // The detail screen gets only the approval's id, under the key "approval_id".
            intent.putExtra("approval_id", info.approval_id);
            startActivity(intent);
        }

    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }
}
