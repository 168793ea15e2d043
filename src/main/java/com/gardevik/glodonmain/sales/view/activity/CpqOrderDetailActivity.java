/*
 * Shows a CPQ order's detail rows and lets the user act on the order according to the presenter's
 * type string. Depending on that type it offers approve/reject with a comment, re-locking for a
 * failed order, or no action; a history view hides the buttons altogether. The presenter is
 * created before the views so that initView can read type and isHistory. It fills its adapter
 * after getData, and its detailInfo and cur_type are read here on clicks and on success. Item taps
 * open shipment tracking, and long presses copy a payment link.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.sales.presenter.CpqOrderDetailPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.ICpqOrderDetailView;

/**
 * cpq订单信息展示
 */
public class CpqOrderDetailActivity extends AbsNormalTitlebarActivity
        implements ICpqOrderDetailView, AbsBaseViewHolder.OnItemClickListener, AbsBaseViewHolder.OnItemLongClickListener {

    private CpqOrderDetailPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private AppCompatButton agree, reject;
    private AppCompatEditText comment;
    private LinearLayout btn_layout;
    private AppCompatTextView titlebar_right_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cpq_detail);
        super.onCreate(savedInstanceState);
        // Created before initView, which calls equals on mPresenter.type, so type must already be
        // non-null.
        mPresenter = new CpqOrderDetailPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_cpq_order_detail);

        agree = (AppCompatButton) findViewById(R.id.quote_agree);
        reject = (AppCompatButton) findViewById(R.id.quote_reject);
        comment = (AppCompatEditText) findViewById(R.id.quote_input);
        btn_layout = (LinearLayout) findViewById(R.id.quote_btn_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.quote_recclerview);
        titlebar_right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);


        // ORDER_CO, ORDER_PAYMENT and ORDER_FAILURE hide the approval-record link; every other
        // type shows it.
        if (mPresenter.type.equals("ORDER_CO")
                || mPresenter.type.equals("ORDER_PAYMENT")
                || mPresenter.type.equals("ORDER_FAILURE"))
            titlebar_right_tv.setVisibility(View.INVISIBLE);
        else
            titlebar_right_tv.setVisibility(View.VISIBLE);
        titlebar_right_tv.setText(R.string.approval_record);

        // For ORDER_FAILURE, agree is relabelled as re-lock and reject is hidden. ORDER_CO hides
        // both buttons and the comment. ORDER_PAYMENT hides the whole button bar. Any other type
        // shows agree, reject and the comment.
        if (mPresenter.type.equals("ORDER_FAILURE")) {
            reject.setVisibility(View.GONE);
            agree.setVisibility(View.VISIBLE);
            agree.setText(R.string.re_lock);
        } else if (mPresenter.type.equals("ORDER_CO")) {
            agree.setVisibility(View.GONE);
            reject.setVisibility(View.GONE);
            comment.setVisibility(View.GONE);
        } else if (mPresenter.type.equals("ORDER_PAYMENT"))
            btn_layout.setVisibility(View.GONE);
        else {
            agree.setVisibility(View.VISIBLE);
            reject.setVisibility(View.VISIBLE);
            comment.setVisibility(View.VISIBLE);
        }

        // Applied last, so a history view hides the button bar whatever the type chose above.
        if (mPresenter.isHistory)
            btn_layout.setVisibility(View.GONE);

        titlebar_right_tv.setOnClickListener(this);
        agree.setOnClickListener(this);
        reject.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
        mPresenter.setOnItemLongClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);

        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == titlebar_right_tv) {
            // detailInfo must be loaded before this link is tapped. A non-empty processRecordsMsg
            // is shown as a toast in place of opening the record list.
            if (TextUtils.isEmpty(mPresenter.detailInfo.getProcessRecordsMsg())) {
                Intent intent = new Intent(this, CpqQuoteRecordActivity.class);
                intent.putExtra("value_info", mPresenter.detailInfo.getApproveRecordList());
                startActivity(intent);
            } else {
                GardeVikToast.getInstance().makeText(this, mPresenter.detailInfo.getProcessRecordsMsg(), Toast.LENGTH_SHORT).show();
            }
        } else if (v == agree) {
            showLoadingDialog(null, null);

            // Uses the same agree button for two actions: ORDER_FAILURE re-locks without the
            // comment, and every other type approves with the typed comment.
            if (!TextUtils.isEmpty(mPresenter.type) && "ORDER_FAILURE".equals(mPresenter.type))
                mPresenter.relock();
            else mPresenter.agree(comment.getText().toString());
        } else if (v == reject) {
            showLoadingDialog(null, null);
            mPresenter.reject(comment.getText().toString());
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        if (data instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) data;
            // Only type 2 rows act on taps, and of those only the tracking-number row, when it has
            // a value, opens CpqExpressActivity with that value.
            if (info.type == 2)
                switch (info.title) {
                    case "物流单号":
                        if (!TextUtils.isEmpty(info.value)) {
                            Intent intent = new Intent(this, CpqExpressActivity.class);
                            intent.putExtra("value_info", info.value);
                            startActivity(intent);
                        }
                        break;
                }
        }
    }

    @Override
    public void onItemLongClick(View v, int position, long id, Object data) {
        if (data instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) data;
            //支付链接
            if (info.title.equalsIgnoreCase("支付链接")) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Fails hard if the system clipboard service is unavailable, and no copy is
                // attempted.
                if (cm == null) throw new AssertionError();
                ClipData mClipData = ClipData.newPlainText(null, info.value);
                cm.setPrimaryClip(mClipData);
                GardeVikToast.getInstance().makeText(this, "支付链接已复制", Toast.LENGTH_SHORT).show();
            }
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
    public void success() {
        // Waits 1500 ms before closing the dialog, showing the toast and finishing. RELOCK
        // gets the lock-issued message, and every other type gets the approval message.
        final int action = mPresenter.cur_type;
        // action is read before the delay, so a change to cur_type during the wait does not change
        // which message is shown.
        UIHandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                if (action == CpqOrderDetailPresenter.RELOCK)
                    GardeVikToast.getInstance().makeText(CpqOrderDetailActivity.this, "已出锁请稍后查看",
                            Toast.LENGTH_SHORT).show();
                else
                    GardeVikToast.getInstance().makeText(CpqOrderDetailActivity.this,
                            "审批成功",
                            Toast.LENGTH_SHORT).show();
                finish();
            }
        }, 1500);
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // Failures leave the screen open and the comment text intact, so the user can retry.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(CpqOrderDetailActivity.this,
                        error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
