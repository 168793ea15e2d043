/*
 * Lists work orders in the refreshable list provided by AbsTitlebarRefreshListActivity, using its
 * inherited mRecyclerView and refreshView. WorkOrderListPresenter holds the adapter, the paging
 * state and isAll. onCreate creates it before initView and initData, which register the row
 * listener, attach the adapter and request the first page. Pull-down and load-more go to the
 * presenter, which reports back through finish_load, OnLoadComplete or RequestFailed. Tapping a
 * row opens WorkOrderDetailActivity for that order.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.WorkOrderInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarRefreshListActivity;
import com.gardevik.glodonmain.sales.presenter.WorkOrderListPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IWorkOrderListView;

//工单记录
public class WorkOrderListActivity extends AbsTitlebarRefreshListActivity implements IWorkOrderListView {

    /**
     * Created in onCreate before initView, which registers the row listener on it, and before
     * initData, which reads its adapter.
     */
    private WorkOrderListPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new WorkOrderListPresenter(this, this, this);
        setTitlebar(R.string.title_work_order);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        // The only setup here is registering this activity as the presenter's row-tap listener;
        // the list views come from the base class.
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The presenter's initData runs before its adapter is attached below.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        showLoadingDialog(null,null);
        mPresenter.getData();
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // Both indicators are stopped because the failed request may have come from either a
        // pull-down or a load-more.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
                GardeVikToast.getInstance().makeText(WorkOrderListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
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
                refreshView.stopRefresh();
                refreshView.setLoadComplete(true);
            }
        });
    }

    @Override
    public void onItemClick(View view, int position, long id, Object object) {
        if(object instanceof WorkOrderInfo){
            WorkOrderInfo info = (WorkOrderInfo) object;
            Intent intent = new Intent(this, WorkOrderDetailActivity.class);
            intent.putExtra("order_id", info.sr_id);
            startActivity(intent);
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onRefresh() {
        showLoadingDialog(null, null);
        refreshView.setLoadComplete(false);
        mPresenter.onRefresh();
    }

    @Override
    public void onRefresh(boolean isPullDown) {

    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // When isAll is already true, no request is sent and stopLoadMore just ends the gesture.
        // Otherwise the next page is requested behind the loading dialog.
        if(!mPresenter.isAll){
            showLoadingDialog(null, null);
            mPresenter.onLoadMore();
        }else {
            refreshView.stopLoadMore();
        }
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }
}
