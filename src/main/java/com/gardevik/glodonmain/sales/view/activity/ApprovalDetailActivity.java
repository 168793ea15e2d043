/*
 * Shows one approval as list rows and lets the user refuse or confirm it; back() closes the screen
 * after dismissing the loading dialog. A title-bar text opens the approval record screen for the
 * loaded order. Rows are picked out by their title text: tapping the row titled "订单编号" opens the
 * order detail with the order id and status from presenter.info, and a long press copies that
 * row's value to the clipboard and confirms with a dialog. Several actions read mPresenter.info,
 * so they depend on the detail having loaded.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.sales.presenter.ApprovalDetailPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IApprovalDetailView;

/**
 * 审批管理 审批详情
 */
public class ApprovalDetailActivity extends AbsNormalTitlebarActivity implements IApprovalDetailView, AbsBaseViewHolder.OnItemClickListener, AbsBaseViewHolder.OnItemLongClickListener {

    private ApprovalDetailPresenter mPresenter;

    private RecyclerView mRecyclerView;

    private AppCompatTextView title_right_tv;
    private AppCompatButton refuse, confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_approval_detail);

        super.onCreate(savedInstanceState);

        mPresenter = new ApprovalDetailPresenter(this, this, this);

        setTitlebar(R.string.title_approval_detail);

        initView();

        initData();
    }

    @Override
    protected void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.approval_detail_recyclerview);
        title_right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        refuse = (AppCompatButton) findViewById(R.id.approval_detail_refuse);
        // The button bound to approval_detail_delete is the one that sends setApproval(true).
        confirm = (AppCompatButton) findViewById(R.id.approval_detail_delete);

        title_right_tv.setVisibility(View.VISIBLE);
        title_right_tv.setText(R.string.approval_record);

        // The cast assumes the title text sits in a RelativeLayout and throws otherwise; the width
        // is set to wrap the text, with dp10 padding on both sides.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) title_right_tv.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        title_right_tv.setLayoutParams(params);
        title_right_tv.setPadding(getResources().getDimensionPixelSize(R.dimen.dp10), 0, getResources().getDimensionPixelSize(R.dimen.dp10), 0);

        title_right_tv.setOnClickListener(this);
        refuse.setOnClickListener(this);
        confirm.setOnClickListener(this);

        // Both listeners are registered before initData, which runs presenter.initData.
        mPresenter.setOnItemClickListener(this);
        mPresenter.setOnItemLongClickListener(this);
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
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(ApprovalDetailActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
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
    public void back() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == title_right_tv) {
            Intent intent = new Intent(this, ApprovalRecordActivity.class);
            // Reads mPresenter.info, so this tap relies on the detail having loaded first.
            intent.putExtra("order_id", mPresenter.info.order_id);
            startActivity(intent);
        } else if (v == refuse) {
            // The dialog stays until back() or RequestFailed dismisses it.
            showLoadingDialog(null, null);

            mPresenter.setApproval(false);
        } else if (v == confirm) {
            showLoadingDialog(null, null);

            mPresenter.setApproval(true);
        }
    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        if (data != null) {
            // Every non-null item is cast to ItemInfo, and its title must be non-null or equals
            // throws.
            ItemInfo info = (ItemInfo) data;
            if (info.title.equals("订单编号")) {
                Intent intent = new Intent(this, MineOrderDetailActivity.class);
                intent.putExtra("order_id", mPresenter.info.order_id);
                intent.putExtra("status", mPresenter.info.status);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onItemLongClick(View v, int position, long id, Object data) {
        if (data != null) {
            final ItemInfo info = (ItemInfo) data;
            if (info.title.equals("订单编号")) {
                // The value is copied as plain text; the dialog only tells the user, and its
                // button just closes it.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(info.value);

                new CustomDialog.Builder(this)
                        .setTitle(R.string.title_dialog)
                        .setMessage("已复制到剪切板")
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
        }
    }

}
