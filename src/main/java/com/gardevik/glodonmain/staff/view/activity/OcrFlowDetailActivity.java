/*
 * Shows the invoices attached to one flow in a list, where the user can pick invoices and delete
 * them singly or in bulk, release them, open one in read-only detail, or jump to the invoice list
 * to add more. The presenter owns the list data, adapter, flow map and read-only flag; this
 * activity wires the views, forwards clicks to it, and updates the UI from its callbacks
 * (onSuccess, onDeleteSuccess, onReleaseSuccess, RequestFailed), each posted through
 * UIHandlerUtils. The presenter must exist before initView and initData run, because both read its
 * fields.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.OcrInvoiceInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.OcrFlowDetailPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IOcrFlowDetailView;
import com.gardevik.glodonmain.utils.InvoiceUtils;

import java.util.HashMap;

public class OcrFlowDetailActivity extends AbsNormalTitlebarActivity implements IOcrFlowDetailView, AbsBaseViewHolder.OnItemClickListener {

    private OcrFlowDetailPresenter mPresenter;
    private RecyclerView mRecyclerView;

    private LinearLayout all_btn, bottom_layout, bottom_info_layout;
    private AppCompatTextView delete_btn, count, amount;
    private AppCompatImageView all, titlebar_right_iv;

    /**
     * isAll mirrors the select-all checkbox and is passed to the bulk delete; isDelete becomes
     * true after any successful delete or release so that leaving the screen reports a change.
     */
    private boolean isAll, isDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so whatever the base class does during its
        // onCreate already sees this content view.
        setContentView(R.layout.activity_invoice_flow_detail);
        super.onCreate(savedInstanceState);
        // Built before initView because initView reads mPresenter.isReadOnly and registers this
        // activity as the presenter's item listener.
        mPresenter = new OcrFlowDetailPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar("发票列表");
        mRecyclerView = (RecyclerView) findViewById(R.id.flow_detail_recycler_view);
        titlebar_right_iv = (AppCompatImageView) findViewById(R.id.titlebar_right_iv);
        all = (AppCompatImageView) findViewById(R.id.flow_detail_all_image);
        all_btn = (LinearLayout) findViewById(R.id.flow_detail_all_layout);
        delete_btn = (AppCompatTextView) findViewById(R.id.flow_detail_delete);
        bottom_layout = (LinearLayout) findViewById(R.id.flow_detail_bottom_layout);
        bottom_info_layout = (LinearLayout) findViewById(R.id.flow_detail_bottom_info_layout);
        count = (AppCompatTextView) findViewById(R.id.flow_detail_count);
        amount = (AppCompatTextView) findViewById(R.id.flow_detail_total_amount);

        titlebar_right_iv.setVisibility(View.VISIBLE);
        DrawableTintUtils.setImageTintList(titlebar_right_iv, R.drawable.ic_add, R.color.white);
        // Nothing is selected yet, so the count/total strip stays hidden and the delete button
        // starts disabled with a grey icon.
        bottom_info_layout.setVisibility(View.GONE);
        delete_btn.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableTintUtils.setTintList(getResources().getDrawable(R.drawable.ic_delete), R.color.color_B9B9B9), null, null, null);
        delete_btn.setEnabled(false);
        // In read-only mode the whole selection/delete bar is hidden.
        bottom_layout.setVisibility(mPresenter.isReadOnly ? View.GONE : View.VISIBLE);

        mPresenter.setOnItemClickListener(this);
        titlebar_right_iv.setOnClickListener(this);
        all_btn.setOnClickListener(this);
        delete_btn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // mPresenter.initData() runs before mPresenter.adapter is read and attached below.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        // The loading dialog opened here is closed by onSuccess or RequestFailed. With a flow map
        // present the invoices are loaded directly; otherwise the flow info is fetched first.
        showLoadingDialog(null, null);
        if (mPresenter.map != null) mPresenter.getData();
        else mPresenter.getFlowInfo();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Toggles select-all: the presenter flag, checkbox image and delete button's enabled
        // state, text colour and icon tint all flip together, then the totals strip is recomputed.
        if (v == all_btn) {
            if (isAll) {
                isAll = false;
                mPresenter.selectAll(false);
                all.setImageResource(R.mipmap.checkbox_uncheck);
                delete_btn.setEnabled(false);
                delete_btn.setTextColor(getResources().getColor(R.color.color_999999));
                delete_btn.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableTintUtils.setTintList(getResources().getDrawable(R.drawable.ic_delete), R.color.color_B9B9B9), null, null, null);
            } else {
                isAll = true;
                mPresenter.selectAll(true);
                all.setImageResource(R.mipmap.checkbox_checked);
                delete_btn.setEnabled(true);
                delete_btn.setTextColor(getResources().getColor(R.color.color_333333));
                delete_btn.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableTintUtils.setTintList(getResources().getDrawable(R.drawable.ic_delete), R.color.color_333333), null, null, null);
            }
            showBottomInfo();
        } else if (v == delete_btn) {
            // Bulk delete asks for confirmation first; only the positive button shows the loading
            // dialog and calls the presenter.
            new CustomDialog.Builder(this)
                    .setTitle(R.string.title_dialog)
                    .setMessage("确定要删除这些发票吗？")
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            showLoadingDialog(null, null);
                            // -1 is passed where the per-row delete passes the row position,
                            // together with the current select-all state.
                            mPresenter.delete(isAll, -1);
                        }
                    })
                    .create().show();
        } else if (v == titlebar_right_iv) {
            // The add button hands the flow's identifiers to the invoice list through static
            // fields on MainApplication. String.valueOf turns a missing key into the text "null"
            // rather than a null value.
            MainApplication.isFlow = true;
            if (MainApplication.flowInfo == null) MainApplication.flowInfo = new HashMap<>();
            MainApplication.flowInfo.put("id", String.valueOf(mPresenter.map.get("id")));
            MainApplication.flowInfo.put("work_id", String.valueOf(mPresenter.map.get("work_id")));
            MainApplication.flowInfo.put("track_id", String.valueOf(mPresenter.map.get("track_id")));
            MainApplication.flowInfo.put("xcmxid", String.valueOf(mPresenter.map.get("xcmxid")));
            MainApplication.flowInfo.put("jtgj", String.valueOf(mPresenter.map.get("jtgj")));
            Intent intent = new Intent(this, OcrInvoiceListActivity.class);
            // With SINGLE_TOP plus CLEAR_TOP, an existing OcrInvoiceListActivity in the task is
            // brought back with activities above it cleared and receives the intent via
            // onNewIntent instead of a new instance being created.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Recomputes the bottom strip from the presenter's data: only invoices that are selected and
     * not fixed count. For example, two such invoices with amounts "12.5" and "7.25" give size 2
     * and total 19.75, shown as "总金额：¥19.75". With none, the strip is hidden.
     */
    private void showBottomInfo() {
        bottom_info_layout.setVisibility(View.VISIBLE);
        // The action bar stays visible only while the list still has rows and the screen is
        // editable, so deleting the last invoice hides it.
        bottom_layout.setVisibility(mPresenter.data.size() > 0 && !mPresenter.isReadOnly ? View.VISIBLE : View.GONE);
        int size = 0;
        double total = 0;
        for (OcrInvoiceInfo info : mPresenter.data) {
            if (info.isSelect() && !info.isFixed()) {
                size++;
                // Each amount string must parse as a double, otherwise parseDouble throws.
                total += Double.parseDouble(InvoiceUtils.getAmount(info));
            }
        }
        if (size == 0) {
            bottom_info_layout.setVisibility(View.GONE);
            return;
        }

        SpannableString ss = new SpannableString("已选发票总数：" + size);
        // Label and value get separate spans: the label runs from 0 to the label's length (7
        // characters here), in 12dp grey, and the number from there to the end, in 14dp darker
        // text. For size 3 the spans are 0–7 and 7–8.
        ss.setSpan(new AbsoluteSizeSpan(12, true), 0, "已选发票总数：".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(14, true), "已选发票总数：".length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_666666)), 0, "已选发票总数：".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_333333)), "已选发票总数：".length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        count.setText(ss);

        // The double total is rounded to two decimals only for display.
        ss = new SpannableString("总金额：¥" + String.format("%.2f", total));
        ss.setSpan(new AbsoluteSizeSpan(12, true), 0, "总金额：".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(14, true), "总金额：".length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_666666)), 0, "总金额：".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FE4848)), "总金额：".length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        amount.setText(ss);
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK only after a delete or release succeeded, so the caller knows the
        // flow's invoices changed.
        if (isDelete) setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        // Tapping a row opens that invoice's detail screen in read-only mode, passing the invoice
        // itself as an extra.
        if (data instanceof OcrInvoiceInfo) {
            OcrInvoiceInfo info = (OcrInvoiceInfo) data;
            Intent intent = new Intent(this, OcrInvoiceInfoActivity.class);
            intent.putExtra("value_info", info);
            intent.putExtra("is_read_only", true);
            startActivity(intent);
        }
    }

    @Override
    public void onSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // After the initial load the whole list is redrawn and the loading dialog closed.
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onCheckChange(OcrInvoiceInfo info, int position) {
        // The selection flag is flipped on the item itself, and only that row is redrawn. The
        // delete button's state then follows checkEach(), and the select-all box and isAll follow
        // checkAll().
        info.setSelect(!info.isSelect());
        mPresenter.adapter.notifyItemChanged(position);
        if (mPresenter.checkEach()) {
            delete_btn.setEnabled(true);
            delete_btn.setTextColor(getResources().getColor(R.color.color_333333));
            delete_btn.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableTintUtils.setTintList(getResources().getDrawable(R.drawable.ic_delete), R.color.color_333333), null, null, null);
        } else {
            delete_btn.setEnabled(false);
            delete_btn.setTextColor(getResources().getColor(R.color.color_999999));
            delete_btn.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableTintUtils.setTintList(getResources().getDrawable(R.drawable.ic_delete), R.color.color_B9B9B9), null, null, null);
        }
        if (mPresenter.checkAll()) {
            isAll = true;
            all.setImageResource(R.mipmap.checkbox_checked);
        } else {
            isAll = false;
            all.setImageResource(R.mipmap.checkbox_uncheck);
        }
        showBottomInfo();
    }

    @Override
    public void onDeleteClick(OcrInvoiceInfo info, int position) {
        // A per-row delete goes straight to the presenter with that row's position and isAll
        // false, with no confirmation dialog.
        showLoadingDialog(null, null);
        mPresenter.delete(false, position);
    }

    @Override
    public void onReleaseClick(OcrInvoiceInfo info, int position) {
        showLoadingDialog(null, null);
        // Release is handled by the presenter for the given invoice. On success the list and
        // totals are refreshed the same way as after a delete.
        mPresenter.release(info);
    }

    @Override
    public void onDeleteSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // Marking isDelete here makes the back press report RESULT_OK; the totals strip is
                // rebuilt before the list is redrawn.
                isDelete = true;
                dismissLoadingDialog();
                showBottomInfo();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onReleaseSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // A release also counts as a change for the result returned on back press.
                isDelete = true;
                dismissLoadingDialog();
                showBottomInfo();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // On failure the dialog is closed and the message shown as a short toast;
                // selection state and the list are left as they were.
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(OcrFlowDetailActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
