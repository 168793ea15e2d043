/*
 * Shows the details of one work order in a RecyclerView and lets the user mark it partly or fully
 * solved. WorkOrderDetailPresenter holds the adapter and the loaded record in info. initData
 * attaches the adapter and requests the data, and finish_load refreshes the list when the data
 * arrives. The two buttons check info.result before calling submit; submit_success or
 * RequestFailed then close the loading dialog, and a success also leaves the page.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.sales.presenter.WorkOrderDetailPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IWorkOrderDetailView;

//工单记录明细
public class WorkOrderDetailActivity extends AbsNormalTitlebarActivity implements IWorkOrderDetailView {

    /**
     * Created in onCreate before initView and initData; it supplies the adapter, the current
     * record (info) and the submit call.
     */
    private WorkOrderDetailPresenter mPresenter;

    private RecyclerView mRecyclerView;
    private AppCompatButton partial_solution, all_solution;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_order_detail);
        super.onCreate(savedInstanceState);
        // Must exist before initData, which calls its initData and then reads its adapter.
        mPresenter = new WorkOrderDetailPresenter(this, this, this);
        setTitlebar(R.string.title_work_order_detail);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.work_order_detail_recyclerview);
        // The two result buttons; both clicks are handled in onClick below.
        partial_solution = (AppCompatButton) findViewById(R.id.work_order_detail_partial_solution);
        all_solution = (AppCompatButton) findViewById(R.id.work_order_detail_all_solution);
        partial_solution.setOnClickListener(this);
        all_solution.setOnClickListener(this);
    }

    @Override
    protected void initData() {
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
    public void onClick(View v) {
        super.onClick(v);
        // The partial button is refused when the result is already partial or already full, so a
        // solved order is never downgraded. Any other value shows the dialog and submits the
        // partial result.
        if(v == partial_solution){
            if("部分解决".equals(mPresenter.info.result)) GardeVikToast.getInstance().makeText(this, "当前已为部分解决！", Toast.LENGTH_SHORT).show();
            else if("全部解决".equals(mPresenter.info.result)) GardeVikToast.getInstance().makeText(this, "当前已为全部解决！", Toast.LENGTH_SHORT).show();
            else{
                showLoadingDialog(null,null);
                mPresenter.submit("部分解决");
            }
        }else if(v == all_solution){
            // Only an existing full result blocks this button, so an order at the partial result
            // can still be raised. For example, with result equal to the partial string, this
            // branch submits the full value.
            if("全部解决".equals(mPresenter.info.result)) GardeVikToast.getInstance().makeText(this, "当前已为全部解决！", Toast.LENGTH_SHORT).show();
            else{
                showLoadingDialog(null,null);
                mPresenter.submit("全部解决");
            }
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // Dismissing the dialog on failure lets the user press either button again; the message is
        // shown as a short toast.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(WorkOrderDetailActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // The adapter is refreshed only after the posted task runs, once the dialog from
                // initData is gone.
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void submit_success() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(WorkOrderDetailActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                // After the success toast, onBackPressed leaves the detail page.
                WorkOrderDetailActivity.this.onBackPressed();
            }
        });
    }
}
