/*
 * Shows the approval progress nodes for one item in a plain list. The layout is set before
 * super.onCreate, the presenter is created, and then the RecyclerView is found and bound to the
 * presenter's adapter while the first fetch runs behind a loading dialog. finish_load and
 * OnLoadComplete both close the dialog and redraw the list, so either callback ends the loading.
 * RequestFailed closes the dialog and shows the error as a toast.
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
import com.gardevik.glodonmain.sales.presenter.CpqApprovalNodePresenter;
import com.gardevik.glodonmain.sales.view.viewImp.ICpqApprovalNodeView;

/**
 * 审批进展
 */
public class CpqApprovalNodeActivity extends AbsNormalTitlebarActivity implements ICpqApprovalNodeView{

    private CpqApprovalNodePresenter mPresenter;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is inflated before super.onCreate runs, in the same order as the
        // contract detail screen.
        setContentView(R.layout.activity_cpq_approval_node);
        super.onCreate(savedInstanceState);
        mPresenter = new CpqApprovalNodePresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.approval_node);
        // mRecyclerView stays null until this point, so initData must run after initView.
        mRecyclerView = findViewById(R.id.cpq_approval_recyclerview);
    }

    @Override
    protected void initData() {
        // The presenter is set up before its adapter is read for the RecyclerView.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);

        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permission, int[] grantResults) {

    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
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
                GardeVikToast.getInstance().makeText(CpqApprovalNodeActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
