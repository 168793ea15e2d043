/*
 * Shows an issuing office's fields as a list and lets the user create or edit them. The
 * presenter's is_create flag decides the mode. When it is true the title reads as new and the
 * right title button saves; when it is false the title reads as details and the button switches
 * into editing. Editing is entered by setting the flag on both presenter and adapter and
 * redrawing, after which the same button saves. A tap on an editable row focuses its text field
 * and raises the soft keyboard.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarListActivity;
import com.gardevik.glodonmain.sales.presenter.InvoiceOfficeDetailPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IInvoiceOfficeDetailView;

public class InvoiceOfficeDetailActivity extends AbsTitlebarListActivity implements IInvoiceOfficeDetailView {
    private InvoiceOfficeDetailPresenter mPresenter;
    private AppCompatTextView titlebar_right_tv;
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle instanceState) {
        super.onCreate(instanceState);
        mPresenter = new InvoiceOfficeDetailPresenter(this, this, this);
        // Fetched before initView and initData so onItemClick can use it; a null result just skips
        // showing the keyboard.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        titlebar_right_tv = findViewById(R.id.titlebar_right_tv);
        if (mPresenter.is_create) {
            setTitlebar("新建" + getString(R.string.title_issuing_office));
            titlebar_right_tv.setText(R.string.save);
        } else {
            setTitlebar(getString(R.string.title_issuing_office) + "详情");
            titlebar_right_tv.setText(R.string.edit);
        }
        titlebar_right_tv.setVisibility(View.VISIBLE);
        titlebar_right_tv.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        // The loading dialog is dismissed by finish_load or RequestFailed.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == titlebar_right_tv) {
            // Save only runs in edit mode. Its loading dialog ends in saved, which finishes with
            // RESULT_OK, or in RequestFailed.
            if (mPresenter.is_create) {
                showLoadingDialog(null, null);
                mPresenter.save();
            } else {
                // The adapter keeps its own is_create flag, so both flags must be set and the list
                // redrawn before the rows become editable.
                mPresenter.is_create = true;
                mPresenter.adapter.setIs_create(true);
                mPresenter.adapter.notifyDataSetChanged();
                titlebar_right_tv.setText(R.string.save);
                setTitlebar("编辑" + getString(R.string.title_issuing_office));
            }
        }
    }

    @Override
    public void PermissionDoNext(int requestType, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onItemClick(View v, int position, long id, Object obj) {
        if (obj instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) obj;
            // Rows with an arrow, and every row in read-only mode, are ignored. Type 3 rows edit
            // in the subtitle field and all others in the right-hand field. A row layout without
            // that field yields null and is skipped.
            if (mPresenter.is_create && !info.arrow) {
                AppCompatEditText et;
                if (info.type == 3) {
                    et = v.findViewById(R.id.item_subtitle_et);
                } else {
                    et = v.findViewById(R.id.item_right_et);
                }
                if (et != null) {
                    // The focusable flags are set before requestFocus, since a view that is not
                    // focusable in touch mode cannot take focus from a tap.
                    et.setFocusable(true);
                    et.setFocusableInTouchMode(true);
                    et.requestFocus();
                    if (imm != null) {
                        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            }
        }
    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(
                new Runnable() {
                    @Override
                    public void run() {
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
                        GardeVikToast.getInstance().makeText(InvoiceOfficeDetailActivity.this, error_msg, Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    @Override
    public void saved() {
        UIHandlerUtils.post(
                new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        GardeVikToast.getInstance().makeText(InvoiceOfficeDetailActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    }
                }
        );
    }
}
