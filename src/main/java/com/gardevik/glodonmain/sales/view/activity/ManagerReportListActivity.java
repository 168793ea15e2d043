/*
 * Shows a list of report entries and opens the detail report for the tapped entry. onCreate builds
 * ManagerReportListPresenter, attaches its adapter to the inherited mRecyclerView and fetches the
 * entries behind a loading dialog, which finish_load or RequestFailed later dismiss through
 * UIHandlerUtils. A tap on an entry with a numeric value passes a type string to setBuriedPoint
 * for codes 27 to 29. It then starts ReportDetailActivity with the entry's title, its code, and
 * the "type" extra this screen was itself given.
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
import com.gardevik.glodonmain.sales.presenter.ManagerReportListPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IManagerReportListView;

/**
 * 功能描述:销售经理看报表
 */
public class ManagerReportListActivity extends AbsTitlebarListActivity implements IManagerReportListView {

    private ManagerReportListPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new ManagerReportListPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_manager_report);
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
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        if (data instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) data;
            // The header row has no value and opens nothing.
            if (TextUtils.isEmpty(info.value)) {
                return;
            }

            // Stays null for codes other than 27, 28 and 29; for a value of "30" no setBuriedPoint
            // call is made, but the detail screen still opens.
            String type = null;
            // info.value is decimal integer text.
            switch (Integer.valueOf(info.value)) {
                case 27:
                    type = "REPORT_IY";
                    break;
                case 28:
                    type = "REPORT_IM";
                    break;
                case 29:
                    type = "REPORT_ID";
                    break;
            }

            if (type != null) {
                mPresenter.setBuriedPoint(type);
            }

            Intent intent = new Intent(this, ReportDetailActivity.class);
            intent.putExtra("title", info.title);
            // Forwards the type extra this activity was started with; if it was absent, null is
            // passed on.
            intent.putExtra("type", getIntent().getStringExtra("type"));
            // Integer.valueOf yields a boxed Integer, so Java picks the Serializable overload of
            // putExtra here.
            intent.putExtra("detail_type", Integer.valueOf(info.value));
            startActivity(intent);
        }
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
                // Only the dialog is closed on failure; the adapter is not redrawn.
                GardeVikToast.getInstance().makeText(ManagerReportListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
