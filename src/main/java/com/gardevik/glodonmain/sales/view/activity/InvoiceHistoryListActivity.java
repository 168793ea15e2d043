/*
 * Lists invoice history records and routes from them to the detail screen or a date filter. The
 * presenter owns the adapter and the list query. initData shows a loading dialog before the first
 * getData, and finish_load or RequestFailed dismisses it through UIHandlerUtils. Tapping a record
 * opens InvoiceDetailActivity with request code 1, the filter button opens ScreenActivity with
 * request code 2, and onActivityResult refetches when either returns RESULT_OK.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.CrmInvoiceHistoryInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarListActivity;
import com.gardevik.glodonmain.sales.presenter.InvoiceHistoryListPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IInvoiceHistoryListView;

public class InvoiceHistoryListActivity extends AbsTitlebarListActivity implements IInvoiceHistoryListView {
    private InvoiceHistoryListPresenter mPresenter;
    private AppCompatTextView titlebar_right_tv;

    @Override
    protected void onCreate(Bundle instanceState) {
        super.onCreate(instanceState);
        // Created before initView, which registers this activity as the presenter's item listener.
        mPresenter = new InvoiceHistoryListPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_invoice_history);
        titlebar_right_tv = findViewById(R.id.titlebar_right_tv);
        titlebar_right_tv.setVisibility(View.VISIBLE);
        titlebar_right_tv.setText(R.string.screen);
        titlebar_right_tv.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == titlebar_right_tv) {
            Intent intent = new Intent(this, ScreenActivity.class);
            // ScreenActivity returns its chosen range under value_info, which onActivityResult
            // reads in case 2.
            intent.putExtra("type_id", 83);
            startActivityForResult(intent, 2);
        }
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_bg_10dp));
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void PermissionDoNext(int requestType, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onItemClick(View v, int position, long id, Object obj) {
        // Only CrmInvoiceHistoryInfo items open the detail. The record is passed whole, its id is
        // passed separately as apply_id, and is_history marks the detail screen's history mode.
        if (obj instanceof CrmInvoiceHistoryInfo) {
            CrmInvoiceHistoryInfo info = (CrmInvoiceHistoryInfo) obj;
            Intent intent = new Intent(this, InvoiceDetailActivity.class);
            intent.putExtra("is_history", true);
            intent.putExtra("value_info", info);
            intent.putExtra("apply_id", info.getId());
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // The detail screen sets RESULT_OK in onSuccess and backSuccess, so the list is
                // reloaded to show the changed record.
                if (resultCode == Activity.RESULT_OK) {
                    showLoadingDialog(null, null);
                    mPresenter.getData();
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    // The filter's start and end times are stored on the presenter, where they
                    // remain for later getData calls too. Unlike case 1, this reload shows no
                    // loading dialog.
                    Bundle bundle = data.getBundleExtra("value_info");
                    mPresenter.startDate = bundle.getString("start_time");
                    mPresenter.endDate = bundle.getString("end_time");
                    mPresenter.getData();
                }
                break;
        }
    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(
                new Runnable() {
                    @Override
                    public void run() {
                        // notifyDataSetChanged redraws whatever the presenter has placed in the
                        // adapter's data.
                        dismissLoadingDialog();
                        mPresenter.adapter.notifyDataSetChanged();
                    }
                }
        );
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(
                new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        GardeVikToast.getInstance().makeText(InvoiceHistoryListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

}
