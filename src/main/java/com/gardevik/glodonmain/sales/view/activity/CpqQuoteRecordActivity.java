/*
 * Shows the approval record of a product quote in a RecyclerView from the activity's own layout.
 * The activity creates CpqQuoteRecordPresenter, finds the list view, attaches the presenter's
 * adapter and asks it for data. The presenter answers with finish_load to redraw the rows or
 * RequestFailed to show an error, and both are posted through UIHandlerUtils.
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
import com.gardevik.glodonmain.sales.presenter.CpqQuoteRecordPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.ICpqQuoteRecordView;

/**
 * 产品报价单审批记录
 */
public class CpqQuoteRecordActivity extends AbsNormalTitlebarActivity implements ICpqQuoteRecordView{
    private CpqQuoteRecordPresenter mPresenter;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the base class's onCreate runs with this layout already in
        // place.
        setContentView(R.layout.activity_quote_record);
        super.onCreate(savedInstanceState);
        mPresenter = new CpqQuoteRecordPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.approval_record);
        // Looked up here rather than inherited as in the list activities, so initView must run
        // before initData uses it.
        mRecyclerView = (RecyclerView) findViewById(R.id.quote_record_recyclerview);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this
                , RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        // Unlike the other list screens, this one opens no loading dialog before the request.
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
                GardeVikToast.getInstance().makeText(CpqQuoteRecordActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
