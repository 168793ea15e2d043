/*
 * Shows approval records in a list that the activity builds from its own layout, pairing an
 * XRefreshView with a RecyclerView and listening to both itself. ApprovalRecordPresenter owns the
 * adapter and the data. Every load request shows the loading dialog first. The presenter's
 * finish_load, OnLoadComplete or RequestFailed callback then dismisses the dialog on the UI
 * handler and stops both refresh animations. Row clicks are received but not acted on.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.sales.presenter.ApprovalRecordPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IApprovalRecord;

public class ApprovalRecordActivity extends AbsNormalTitlebarActivity implements IApprovalRecord, AbsBaseViewHolder.OnItemClickListener, XRefreshView.XRefreshViewListener {
    private RecyclerView mRecyclerView;
    private XRefreshView refreshView;
    private ApprovalRecordPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place when the base class's
        // onCreate runs.
        setContentView(R.layout.activity_approval_record);
        super.onCreate(savedInstanceState);
        setTitlebar(R.string.approval_record);
        // The presenter is created before initView, which registers the activity as the
        // presenter's click listener.
        mPresenter = new ApprovalRecordPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.approval_record_recyclerview);
        refreshView = findViewById(R.id.approval_record_refreshview);
        // Load-more fires automatically when the list reaches its end, in XRefreshView's silent
        // mode. Each trigger still reaches onLoadMore, which shows the loading dialog.
        refreshView.setAutoLoadMore(true);
        refreshView.setSilenceLoadMore();
        // With the activity as listener, XRefreshView's refresh and load-more gestures arrive in
        // the onRefresh and onLoadMore overrides below.
        refreshView.setXRefreshViewListener(this);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Shown before the first request and dismissed by whichever result callback follows.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onItemClick(View view, int position, long id, Object data) {

    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onRefresh() {
        showLoadingDialog(null, null);
        mPresenter.onRefresh();
    }


    @Override
    public void onRefresh(boolean isPullDown) {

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
    public void RequestFailed(final String error_msg) {
        // Posted through UIHandlerUtils so that the dialog, toast and XRefreshView are handled on
        // that handler's thread rather than on the presenter's calling thread.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(ApprovalRecordActivity.this, error_msg, Toast.LENGTH_SHORT).show();
                // Both stops are called because a failure can answer either a refresh or a
                // load-more.
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
            }
        });
    }

    @Override
    public void finish_load() {
        // This is the same UI update as OnLoadComplete: dismiss the dialog, redraw the whole
        // adapter and end any running refresh or load-more animation.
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
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
            }
        });
    }
}
