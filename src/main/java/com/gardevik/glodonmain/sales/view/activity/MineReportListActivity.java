/*
 * Lists report entries from MineReportListPresenter without pull-to-refresh, and routes a tapped
 * entry to MineReportDetailActivity. The presenter is built before the click listener and adapter
 * are set up. getData starts a single load, which ends in finish_load or RequestFailed; both post
 * their UI work through UIHandlerUtils and hide the loading dialog. onItemClick turns the entry's
 * name into the extras the detail screen reads: a period type for the three fixed ranking names,
 * or the whole ReportInfo for any other name.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.ReportInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarListActivity;
import com.gardevik.glodonmain.sales.presenter.MineReportListPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IMineReportListView;

public class MineReportListActivity extends AbsTitlebarListActivity implements IMineReportListView {
    private MineReportListPresenter mPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new MineReportListPresenter(this, this,this);
        setTitlebar(R.string.title_report);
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
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(MineReportListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onItemClick(View v, int position, long id, Object dataSource) {
        if (dataSource instanceof ReportInfo) {
            ReportInfo info = (ReportInfo) dataSource;
            // Entries without a name are skipped, because a switch on a null String throws, and
            // the name also becomes the detail title.
            if (TextUtils.isEmpty(info.name)) {
                return;
            }
            Intent intent = new Intent(MineReportListActivity.this, MineReportDetailActivity.class);
            // The three fixed ranking names map to detail_type day, month and year; every branch
            // also passes the name as the title.
            switch (info.name) {
                case "当天产值排行":
                    intent.putExtra("title", info.name);
                    intent.putExtra("detail_type", "day");
                    break;
                case "当月产值排行":
                    intent.putExtra("title", info.name);
                    intent.putExtra("detail_type", "month");
                    break;
                case "当年产值排行":
                    intent.putExtra("title", info.name);
                    intent.putExtra("detail_type", "year");
                    break;
                default:
                    intent.putExtra("title", info.name);
                    // Any other entry sends the ReportInfo itself instead of a detail_type.
                    intent.putExtra("report_info", info);
                    break;
            }
            // A plain startActivity is used because nothing in this list changes when the detail
            // screen returns.
            startActivity(intent);
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, final String[] permissions, int[] grantResults) {

    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // Only the adapter is refreshed, since this base class has no refresh widget to
                // stop.
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }


}
