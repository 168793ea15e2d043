/*
 * Shows a paged list of collaboration records in a pull-to-refresh list, with a date header that
 * stays pinned over the list and is pushed up by the next row as you scroll. The presenter owns
 * the adapter, the data and mCurrentPosition. It reports back through finish_load, onLoadComplete,
 * RequestFailed and initHeader, and each of these posts its view changes to the UI handler. The
 * header text always comes from the presenter's getDate() for the first visible row, which the
 * scroll listener keeps in mCurrentPosition.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.gardevik.api.db.bean.CollaborationInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.CollaborationHistoryPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.ICollaborationHistoryView;

/**
 * 描述：协同历史记录
 */

public class CollaborationHistoryActivity extends AbsNormalTitlebarActivity implements ICollaborationHistoryView, AbsBaseViewHolder.OnItemClickListener, XRefreshView.XRefreshViewListener {
    private CollaborationHistoryPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private XRefreshView mRefreshView;
    private LinearLayout header_layout;
    private AppCompatTextView header_tv;
    /**
     * Height of the pinned header, cached by the scroll listener; it stays 0 until the first
     * scroll state change.
     */
    private int header_height;
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_collaboartion_history);
        super.onCreate(savedInstanceState);
        // The presenter must exist before initView and initData, which register the click listener
        // on it and read its adapter.
        mPresenter = new CollaborationHistoryPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // Clearing the load-complete flag lets auto load-more fire again after onLoadComplete had
        // marked the list as fully loaded.
        showLoadingDialog(null, null);
        mPresenter.onRefresh();
        mRefreshView.setLoadComplete(false);
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        showLoadingDialog(null, null);
        // The loading dialog is dismissed later by finish_load, onLoadComplete or RequestFailed.
        mPresenter.onLoadMore();
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {
        // The pinned header is hidden while the pull-down header is being dragged open or when the
        // list is empty, and shown again once the drag returns to zero.
        if (headerMovePercent > 0 || mPresenter.adapter.getAdapterItemCount() == 0)
            header_layout.setVisibility(View.GONE);
        else
            header_layout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_collaboration);
        mRecyclerView = (RecyclerView) findViewById(R.id.collaboration_history_recyclerview);
        mRefreshView = (XRefreshView) findViewById(R.id.collaboration_history_refreshview);
        header_layout = (LinearLayout) findViewById(R.id.collaboration_history_header_layout);
        header_tv = (AppCompatTextView) findViewById(R.id.collaboration_history_header);
        mRefreshView.setAutoLoadMore(true);
        mRefreshView.setEmptyView(R.layout.layout_empty);
        mRefreshView.setSilenceLoadMore(true);
        mRefreshView.setXRefreshViewListener(this);
        mRecyclerView.addOnScrollListener(new MineOnScrollListener());
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // presenter initData runs before its adapter is read and attached below.
        mPresenter.initData();
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        // First page is requested once the list is wired up; the result arrives through the view
        // callbacks.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] Permisstions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View v, final int position, long id, final Object data) {
        // Only CollaborationInfo rows open the detail screen, passing the task number, submit date
        // and a type of -1.
        if (data instanceof CollaborationInfo) {
            CollaborationInfo info = (CollaborationInfo) data;
            Intent intent = new Intent(this, CollaborationDetailActivity.class);
            intent.putExtra("task_no", info.task_no);
            intent.putExtra("date_info", info.submit_date);
            intent.putExtra("type", -1);
            startActivity(intent);
        }
    }

    @Override
    public void initHeader(final String date) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // A null or empty date hides the header instead of showing an empty bar.
                if (TextUtils.isEmpty(date))
                    header_layout.setVisibility(View.GONE);
                else
                    header_layout.setVisibility(View.VISIBLE);
                header_tv.setText(date);
            }
        });

    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mRefreshView.stopRefresh();
                mRefreshView.stopLoadMore();
                mPresenter.adapter.notifyDataSetChanged();
                // After new data arrives, the header text is refreshed for the current first row.
                updateHeader();
            }
        });
    }

    @Override
    public void onLoadComplete() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mRefreshView.stopRefresh();
                // Marks the list as having no further pages; onRefresh clears this flag again.
                mRefreshView.setLoadComplete(true);
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    private void updateHeader() {
        header_tv.setText(mPresenter.getDate());
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mRefreshView.stopRefresh();
                mRefreshView.stopLoadMore();
                GardeVikToast.getInstance().makeText(CollaborationHistoryActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private class MineOnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The header height is cached here so onScrolled does not measure the layout on every
            // scroll step.
            header_height = header_layout.getHeight();
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // For the row after the first visible one: header height 40 and that row's top at 25
            // gives setY(-15), so the header slides up as the next row arrives; a top of 50 gives
            // setY(0).
            View view = linearLayoutManager.findViewByPosition(mPresenter.mCurrentPosition + 1);
            if (view != null) {
                if (view.getTop() <= header_height) {
                    header_layout.setY(-(header_height - view.getTop()));
                } else {
                    header_layout.setY(0);
                }
            }
            // When a different row becomes first, its index is stored, the header is reset to its
            // resting place and its date text is updated.
            if (mPresenter.mCurrentPosition != linearLayoutManager.findFirstVisibleItemPosition()) {
                mPresenter.mCurrentPosition = linearLayoutManager.findFirstVisibleItemPosition();
                header_layout.setY(0);
                updateHeader();
            }
        }
    }
}
