/*
 * Shows the staff member's list of install and repair tasks in a pull-to-refresh, auto-loading
 * list, with entry points to request an install, file a repair and view repair history.
 * RepairHomePresenter owns the list adapter and its data. This activity wires the views to it,
 * starts the first load in initData, then passes refresh and load-more gestures from XRefreshView
 * to the presenter. The presenter answers through finish_load, OnLoadComplete or RequestFailed;
 * each closes the loading dialog, stops the refresh view's animations and, on success, redraws the
 * adapter. Tasks are opened with request codes 1 and 2, and a RESULT_OK return from either starts
 * a fresh refresh.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.gardevik.api.db.bean.InstallInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.RepairHomePresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IRepairHomeView;

public class RepairHomeActivity extends AbsNormalTitlebarActivity implements IRepairHomeView, XRefreshView.XRefreshViewListener, AbsBaseViewHolder.OnItemClickListener {
    private RepairHomePresenter mPresenter;

    private XRefreshView refreshView;
    private RecyclerView mRecyclerView;
    private AppCompatTextView titlebar_right_tv;

    private RelativeLayout install;
    private RelativeLayout repair;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views already exist when the base
        // class's onCreate runs.
        setContentView(R.layout.activity_repair_home);
        super.onCreate(savedInstanceState);
        // The presenter must exist before initView, which registers the item listener on it, and
        // before initData, which reads its adapter.
        mPresenter = new RepairHomePresenter(this, this, this);

        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_repair);
        titlebar_right_tv = findViewById(R.id.titlebar_right_tv);

        install = findViewById(R.id.repair_home_install);
        repair = findViewById(R.id.repair_home_repair);

        refreshView = findViewById(R.id.repair_home_refreshview);
        mRecyclerView = findViewById(R.id.repair_home_recyclerview);

        titlebar_right_tv.setVisibility(View.VISIBLE);
        titlebar_right_tv.setText(R.string.history_repair);

        // Load-more is driven by the refresh view itself, and its onLoadMore callback goes
        // straight to the presenter.
        refreshView.setAutoLoadMore(true);
        refreshView.setEmptyView(R.layout.layout_empty);
        refreshView.setSilenceLoadMore(true);
        refreshView.setXRefreshViewListener(this);

        // All three tappable views share this activity's onClick, which tells them apart by
        // reference comparison.
        install.setOnClickListener(this);
        repair.setOnClickListener(this);

        mPresenter.setOnItemClickListener(this);
        titlebar_right_tv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(RepairHomeActivity.this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);

        // The dialog stays up until the presenter answers with finish_load, OnLoadComplete or
        // RequestFailed, and each of those dismisses it.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // intent stays null for the install branch, which launches from the dialog buttons
        // instead, and for any view not matched here, so nothing extra is started below.
        Intent intent = null;
        if (v == install) {
            // Both dialog buttons lead somewhere: confirm opens InstallFromActivity and cancel
            // opens InstallTipsActivity, each after dismissing the dialog.
            new CustomDialog.Builder(this).setTitle(R.string.need_install).setMessage(R.string.repair_install_dialog).setPositiveButton(R.string.confirm,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startActivity(new Intent(RepairHomeActivity.this, InstallFromActivity.class));
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    startActivity(new Intent(RepairHomeActivity.this, InstallTipsActivity.class));
                }
            }).create().show();
        } else if (v == repair) {
            intent = new Intent(RepairHomeActivity.this, RepairEditActivity.class);
        } else if (v == titlebar_right_tv) {
            intent = new Intent(RepairHomeActivity.this, RepairHistoryListActivity.class);
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // The static scheme ids on MainApplication are reset to null once this screen is left by a
        // back press.
        super.onBackPressed();
        MainApplication.scheme_page_id = null;
        MainApplication.scheme_other_id = null;
    }

    @Override
    public void PermissionDoNext(int what, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // Clearing the load-complete flag re-enables load-more, because OnLoadComplete sets that
        // flag to true.
        refreshView.setLoadComplete(false);
        mPresenter.onRefresh();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        mPresenter.onLoadMore();
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    @Override
    public void onItemClick(View item, int position, long userdata, Object data) {
        // Only InstallInfo rows react; rows carrying any other data type are ignored.
        if (data instanceof InstallInfo) {
            InstallInfo info = (InstallInfo) data;
            Intent intent;
            int req;

            // A gst_type_name of exactly "INS" opens the install task screen with request code 1.
            // Any other value opens RepairMissionActivity with request code 2.
            if (info.getGst_type_name().equals("INS")) {
                intent = new Intent(RepairHomeActivity.this, InstallMissionActivity.class);
                req = 1;
            }
            else {
                intent = new Intent(RepairHomeActivity.this, RepairMissionActivity.class);
                req = 2;
            }

            // The whole InstallInfo goes along under the "value_info" extra.
            intent.putExtra("value_info", info);
            startActivityForResult(intent, req);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 1 and 2 are the ones onItemClick uses. RepairMissionActivity sets RESULT_OK both
        // on back press and after a finished update, so returning from it either way refreshes
        // this list.
        if (resultCode == RESULT_OK && (requestCode == 1 || requestCode == 2)) {
            refreshView.startRefresh();
        }
    }

    @Override
    public void finish_load() {
        // Ends both a refresh and a load-more, since either may be running, then redraws whatever
        // rows the adapter now holds.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopLoadMore();
                refreshView.stopRefresh();

                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void OnLoadComplete() {
        // Unlike finish_load, this sets the load-complete flag, which onRefresh later clears, and
        // stops only the refresh.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.setLoadComplete(true);
                refreshView.stopRefresh();

                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // On failure the list is left as it was and only the animations stop. The presenter's
        // message is shown as a short toast.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopLoadMore();
                refreshView.stopRefresh();

                GardeVikToast.getInstance().makeText(RepairHomeActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
