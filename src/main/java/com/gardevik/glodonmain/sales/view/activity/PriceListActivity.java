/*
 * Shows a refreshable, paged list of price results supplied by PriceListPresenter, which owns the
 * adapter and the from_main flag. initData binds the presenter's adapter to the inherited
 * RecyclerView and starts the first fetch. Pull-to-refresh and load-more each show the loading
 * dialog and hand off to the presenter. The presenter reports back through finish_load,
 * OnLoadComplete or RequestFailed, and each of them dismisses the dialog and stops the refresh
 * view inside a posted Runnable. Tapping a price opens ProductDetailListActivity with that price,
 * unless from_main is set.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.PriceInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarRefreshListActivity;
import com.gardevik.glodonmain.sales.presenter.PriceListPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IPriceListView;

public class PriceListActivity extends AbsTitlebarRefreshListActivity
        implements IPriceListView {
    private PriceListPresenter mPresenter;

    private AppCompatTextView titlebar_right_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new PriceListPresenter(this, this, this);
        setTitlebar(R.string.title_price_search_result);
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
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The dialog shown before getData is dismissed only by finish_load, OnLoadComplete or
        // RequestFailed.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }


    @Override
    public void onRefresh() {
        showLoadingDialog(null, null);
        // Clearing the load-complete flag lets load-more run again after OnLoadComplete set it to
        // true.
        refreshView.setLoadComplete(false);
        mPresenter.onRefresh();
    }

    @Override
    public void onRefresh(boolean isSilence) {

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

    /**
     * Ends a normal page load: it redraws the list and stops both the refresh and load-more
     * indicators, leaving load-more enabled.
     */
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

    /**
     * Unlike finish_load, this marks the refresh view as load-complete instead of stopping
     * load-more; onRefresh clears that mark again.
     */
    @Override
    public void OnLoadComplete() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                refreshView.stopRefresh();
                refreshView.setLoadComplete(true);
            }
        });
    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        if (data != null && data instanceof PriceInfo) {
            PriceInfo info = (PriceInfo) data;
            // When from_main is true the tap does nothing. Otherwise CLEAR_TOP with SINGLE_TOP
            // returns to an existing ProductDetailListActivity in the task instead of stacking a
            // new one, and that activity reads the price_info extra in onNewIntent.
            if (!mPresenter.from_main) {
                //不是从首页跳入
                Intent intent = new Intent(this, ProductDetailListActivity.class);
                intent.putExtra("price_info", info);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance()
                        .makeText(PriceListActivity.this, error_msg, Toast.LENGTH_SHORT)
                        .show();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
            }
        });
    }
}
