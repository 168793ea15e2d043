/*
 * Shows a pull-to-refresh, paged list of the user's orders, whose rows come from
 * MineOrderListPresenter's adapter, and opens an order's detail screen on tap. onCreate builds the
 * presenter first because the title, click listener and adapter all come from it, then runs
 * initView and initData in that order. The presenter drives loading through getData, onRefresh and
 * onLoadMore, and reports back via finish_load, OnLoadComplete or RequestFailed, each of which
 * hides the loading dialog and stops the refresh widget. cur_position is shared with the presenter
 * so that a canceled detail result can remove the tapped row.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.OrderInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarRefreshListActivity;
import com.gardevik.glodonmain.sales.presenter.MineOrderListPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IMineOrderListView;

public class MineOrderListActivity extends AbsTitlebarRefreshListActivity implements IMineOrderListView {
    private MineOrderListPresenter mPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new MineOrderListPresenter(this, this,this);
        // The title is the presenter's title with the fixed orders suffix appended, so it can only
        // be built after the presenter exists.
        setTitlebar(mPresenter.title + "订单");
        initView();
        initData();
    }

    @Override
    protected void initView() {
        mRecyclerView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp22), 0, 0);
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
        // This loading dialog is hidden by whichever of finish_load, OnLoadComplete or
        // RequestFailed the presenter calls after getData.
        showLoadingDialog(null, null);
        mPresenter.getData();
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
    public void onRefresh() {
        showLoadingDialog(null, null);
        // Clearing the load-complete flag lets load-more run again after a refresh, because
        // OnLoadComplete sets it to true.
        refreshView.setLoadComplete(false);
        mPresenter.onRefresh();
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
                GardeVikToast.getInstance().makeText(MineOrderListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // finish_load stops both the refresh and the load-more spinner because it can end
                // either kind of request.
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
                // Sets the load-complete flag, which onRefresh clears again.
                refreshView.setLoadComplete(true);
            }
        });
    }


    @Override
    public void onItemClick(View v, int position, long id, Object dataSource) {
        if (dataSource instanceof OrderInfo) {
            OrderInfo orderInfo = (OrderInfo) dataSource;
            // Stored so that the presenter's removItem knows which row to drop when the detail
            // screen comes back canceled.
            mPresenter.cur_position = position;
            Intent intent = new Intent(this, MineOrderDetailActivity.class);
            intent.putExtra("order_id", orderInfo.order_id);
            intent.putExtra("status", orderInfo.status);
            intent.putExtra("is_bim", mPresenter.isBIM);
            // Request code 4114 must match the code checked in onActivityResult.
            startActivityForResult(intent, 4114);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a canceled result for this request removes a row; any other code or result leaves
        // the list as it is.
        if (requestCode == 4114 && resultCode == Activity.RESULT_CANCELED) {
            mPresenter.removItem();
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, final String[] permissions, int[] grantResults) {

    }


}
