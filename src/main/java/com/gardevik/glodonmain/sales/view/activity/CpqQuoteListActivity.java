/*
 * Shows a pull-to-refresh, paged list of product quote entries. Rows, paging and fetching live in
 * CpqQuoteListPresenter, and the activity binds the presenter's adapter to the inherited
 * RecyclerView and reacts to its callbacks. onCreate builds the presenter before initView and
 * initData because both read presenter state. Refresh and load-more gestures go to the presenter,
 * which answers through finish_load, OnLoadComplete or RequestFailed. Each answer hides the
 * loading dialog and stops the refresh view's animations, then redraws the list or reports the
 * error.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.decoration.DividerItemDecoration;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarRefreshListActivity;
import com.gardevik.glodonmain.sales.presenter.CpqQuoteListPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.ICpqQuoteListView;

/**
 *   产品报价单
 */

public class CpqQuoteListActivity extends AbsTitlebarRefreshListActivity implements ICpqQuoteListView {
    private CpqQuoteListPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before initView runs, because initView reads isBig to choose the title.
        mPresenter = new CpqQuoteListPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        // isBig only picks between the two title strings; nothing else in this class depends on
        // it.
        if (mPresenter.isBig) {
            setTitlebar(R.string.title_invoice_big_product_detail);
        } else {
            setTitlebar(R.string.title_invoice_product_detail);
        }
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // Presenter data is initialised before its adapter is attached to the RecyclerView below.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this
                , RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // 1: vertical divider orientation
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        itemDecoration.setDivider(getResources().getDrawable(R.drawable.divider_bg_8dp));
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(mPresenter.adapter);
        // The dialog opened here stays up until one of the presenter callbacks dismisses it.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View view, int position, long id, Object object) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isAutoRefresh) {
        // Clearing the load-complete flag lets load-more fire again after a refresh, once
        // OnLoadComplete has set it to true.
        refreshView.setLoadComplete(false);
        mPresenter.onRefresh();
    }

    @Override
    public void onLoadMore(boolean isSlience) {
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
        // Posted through UIHandlerUtils, so the dialog, refresh view and adapter are touched from
        // that handler rather than from the thread the presenter calls on.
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
    public void OnLoadComplete() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopRefresh();
                // Unlike finish_load, this sets the load-complete flag in place of calling
                // stopLoadMore.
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
                // The adapter is not notified on failure, so rows already shown stay as they were.
                GardeVikToast.getInstance().makeText(CpqQuoteListActivity.this
                        ,error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
