/*
 * Shows the BIM report menu as a vertical list backed by BIMReportListPresenter. onCreate builds
 * the presenter with this activity as context, view and click listener, then initView sets the
 * title and initData wires the presenter's adapter into the list and requests data behind a
 * loading dialog. The presenter answers through finish_load or RequestFailed, and both close that
 * dialog. Clicking an entry that has a value opens ReportDetailActivity with the entry's title and
 * its value as an integer type.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarListActivity;
import com.gardevik.glodonmain.sales.presenter.BIMReportListPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IBIMReportListView;

public class BIMReportListActivity extends AbsTitlebarListActivity implements IBIMReportListView {
    private BIMReportListPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created first because both initView and initData read mPresenter.
        mPresenter = new BIMReportListPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.bim_report);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The presenter's initData runs before mPresenter.adapter is handed to the list, so the
        // adapter is read only after that call.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The dialog shown here stays up until finish_load or RequestFailed dismisses it.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        if (data instanceof ItemInfo) {
            ItemInfo itemInfo = (ItemInfo) data;
            // The header row has no value and opens nothing.
            if (TextUtils.isEmpty(itemInfo.value)) {
                return;
            }
            Intent intent = new Intent(this, ReportDetailActivity.class);
            intent.putExtra("title", itemInfo.title );
            // The entry value is decimal integer text.
            intent.putExtra("detail_type", Integer.valueOf(itemInfo.value));
            startActivity(intent);
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void RequestFailed(final String error_msg) {
        // Dialog and toast work is posted through UIHandlerUtils rather than run on whatever
        // thread called this method.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(BIMReportListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // Redraws the whole list once the presenter has filled its data.
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }
}
