/*
 * Shows the shipment list for one logistics record; LogisticsDetailActivity opens it with the
 * record's row id under "value_info". onCreate inflates the layout, builds
 * LogisticsShipmentListPresenter, attaches its adapter, shows a loading dialog and fetches once.
 * The presenter answers through finish_load or RequestFailed, both posted through UIHandlerUtils
 * and both closing the dialog. There is no refresh or paging.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.sales.presenter.LogisticsShipmentListPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.ILogisticsShipmentListView;

/**
 * 功能描述:物流发货清单
 */
public class LogisticsShipmentListActivity extends AbsNormalTitlebarActivity implements ILogisticsShipmentListView {


    private RecyclerView mRecyclerView;
    private LogisticsShipmentListPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_logistics_shipment_list);
        super.onCreate(savedInstanceState);
        // Built before initView and initData, since initData reads its adapter.
        mPresenter = new LogisticsShipmentListPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_shipment_list);
        mRecyclerView = (RecyclerView) findViewById(R.id.logistics_shipment_recyclerview);
    }

    @Override
    protected void initData() {
        // Runs before mPresenter.adapter is attached below, so whatever it prepares is ready when
        // the list binds.
        mPresenter.initData();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);

        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // Redrawing after the dialog closes shows whatever rows the presenter has loaded.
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
                // On failure the adapter is not redrawn, so the list keeps whatever it showed
                // before.
                GardeVikToast.getInstance().makeText(LogisticsShipmentListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
