/*
 * Lists the available sales reports in a plain list whose adapter and rows come from a
 * ReportListPresenter. initData attaches the adapter and shows a loading dialog before asking the
 * presenter for data. The presenter then calls finish_load to refresh the list, or RequestFailed
 * to show the error. Tapping a row with a value opens ReportDetailActivity for it.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarListActivity;
import com.gardevik.glodonmain.sales.presenter.ReportListPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IReportListView;

public class ReportListActivity extends AbsTitlebarListActivity implements IReportListView {

    private ReportListPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initView, because initView registers this activity with the presenter as
        // the item click listener.
        mPresenter = new ReportListPresenter(this, this, this);
        setTitlebar(R.string.title_report);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        // Row clicks handled by the presenter's adapter are forwarded to onItemClick below.
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        showLoadingDialog(null, null);
        // The dialog shown just above is dismissed by finish_load or RequestFailed.
        mPresenter.getData();
    }


    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(ReportListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        // Click data that is not an ItemInfo is ignored.
        if (data instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) data;
            // The header row has no value and opens nothing.
            if (TextUtils.isEmpty(info.value)) {
                return;
            }
            Intent intent = new Intent(ReportListActivity.this, ReportDetailActivity.class);
            intent.putExtra("title", info.title);
            // The "type" extra this activity was started with is passed through unchanged as a
            // string.
            intent.putExtra("type", getIntent().getStringExtra("type"));
            // info.value is a decimal integer string.
            intent.putExtra("detail_type", Integer.valueOf(info.value));
            startActivity(intent);
        }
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

}
