/*
 * Shows one repair or installation order from the history list and lets the person who submitted
 * it close or rate it. RepairDetailPresenter loads the order into info and installInfo and owns
 * the adapter for its entries. load_finish fills the text fields and the rating, then picks which
 * actions to show from the order type and its last status. Close and evaluate both send
 * updateState with the current star count, and success returns RESULT_OK so the list screen
 * refreshes.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.RepairDetailPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IRepairDetailView;

public class RepairHistoryDetailActivity extends AbsNormalTitlebarActivity implements IRepairDetailView {

    private RepairDetailPresenter mPresenter;

    private AppCompatTextView content;
    private AppCompatTextView time;
    private AppCompatTextView close;
    private AppCompatRatingBar ratingBar;
    private RecyclerView mRecyclerView;
    private AppCompatButton evaluate;

    private AppCompatTextView titlebar_right_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_repair_detail);
        super.onCreate(savedInstanceState);
        // initView and initData both use the presenter, so it is created first.
        mPresenter = new RepairDetailPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_repair_detail);

        content = findViewById(R.id.repair_detail_content);
        time = findViewById(R.id.repair_detail_time);
        close = findViewById(R.id.repair_detail_close);
        ratingBar = findViewById(R.id.repair_detail_rating);
        mRecyclerView = findViewById(R.id.repair_detail_recyclerview);
        evaluate = findViewById(R.id.repair_detail_btn_evaluate);
        titlebar_right_tv = findViewById(R.id.titlebar_right_tv);
        // The title-bar text acts as a link to the full order screen.
        titlebar_right_tv.setVisibility(View.VISIBLE);
        titlebar_right_tv.setText(R.string.show_detail);

        ratingBar.setNumStars(5);

        close.setOnClickListener(this);
        evaluate.setOnClickListener(this);
        titlebar_right_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == close) {
            showLoadingDialog(null, null);
            // The rating is truncated to an int, so 3.5 stars are sent as 3; close sends the
            // status "CLSE".
            mPresenter.updateState("CLSE", (int) ratingBar.getRating());
        } else if (v == titlebar_right_tv) {
            Intent intent;
            // Orders whose type name is "INS" open the installation screen and all others open the
            // repair screen, both in read-only history mode through is_history.
            if (mPresenter.installInfo.getGst_type_name().equals("INS")) {
                intent = new Intent(this, InstallMissionActivity.class);
            } else {
                intent = new Intent(this, RepairMissionActivity.class);
            }
            intent.putExtra("value_info", mPresenter.installInfo);
            intent.putExtra("is_history", true);
            startActivity(intent);
        } else if (v == evaluate) {
            showLoadingDialog(null, null);
            // Rating sends the status "RATE" with the same truncated star count.
            mPresenter.updateState("RATE", (int) ratingBar.getRating());
        }
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        //设置RecyclerView 布局管理器为 linearLayoutManager
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //设置RecyclerView 动画为 DefaultItemAnimator
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        // The dialog is dismissed by load_finish, RequestFailed or success.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permission, int[] grantResults) {

    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(RepairHistoryDetailActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void load_finish() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                content.setText("故障内容：");
                content.append(mPresenter.info.fault_content);
                time.setText("报维时间：");
                time.append(mPresenter.info.end_date);
                // result_lvl must be a numeric string, because Integer.valueOf parses it.
                ratingBar.setRating(Integer.valueOf(mPresenter.info.result_lvl));
                mPresenter.adapter.notifyDataSetChanged();
                // Only the user whose domain account matches submit_oprid may act; for anyone else
                // both buttons are hidden and the rating is locked.
                if (!TextUtils.isEmpty(mPresenter.info.submit_oprid) && mPresenter.info.submit_oprid.equals(MainApplication.userInfo.domain_account)) {
                    //    提单人为本人，可以进行安装结单和评价
                    if (mPresenter.installInfo.getGst_type_name().equals("INS")) {
                        // For installations, statuses 101 to 105 and RATE allow closing, 106
                        // allows rating, and CLSE locks everything; a status not listed leaves the
                        // views as they were.
                        switch (mPresenter.info.last_rep_status) {
                            case "101":
                            case "102":
                            case "103":
                            case "104":
                            case "105":
                            case "RATE":
                                close.setVisibility(View.VISIBLE);
                                ratingBar.setEnabled(true);
                                evaluate.setVisibility(View.GONE);
                                break;
                            case "106":
                                close.setVisibility(View.GONE);
                                ratingBar.setEnabled(true);
                                evaluate.setVisibility(View.VISIBLE);
                                break;
                            case "CLSE":
                                close.setVisibility(View.GONE);
                                ratingBar.setEnabled(false);
                                evaluate.setVisibility(View.GONE);
                                break;
                        }
                    } else {
                        // Repairs use a shorter chain: 101 to 103 and RATE allow closing, and 104
                        // allows rating. For example, status 104 hides close and shows evaluate
                        // here, but it shows close for an installation.
                        switch (mPresenter.info.last_rep_status) {
                            case "101":
                            case "102":
                            case "103":
                            case "RATE":
                                close.setVisibility(View.VISIBLE);
                                ratingBar.setEnabled(true);
                                evaluate.setVisibility(View.GONE);
                                break;
                            case "104":
                                close.setVisibility(View.GONE);
                                ratingBar.setEnabled(true);
                                evaluate.setVisibility(View.VISIBLE);
                                break;
                            case "CLSE":
                                close.setVisibility(View.GONE);
                                ratingBar.setEnabled(false);
                                evaluate.setVisibility(View.GONE);
                                break;
                        }
                    }
                } else {
                    close.setVisibility(View.GONE);
                    ratingBar.setEnabled(false);
                    evaluate.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void success() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // RESULT_OK tells RepairHistoryListActivity to refresh after the state change.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
