/*
 * Shows one approval record as a list and lets the user agree, reject or revoke it through
 * ApprovalDetailPresenter. The record type held by the presenter decides which buttons exist and
 * what the agree button does: the "SUB" types turn it into a revoke button and hide reject.
 * Loading and every action show a loading dialog that the presenter's callbacks close. On success
 * the screen finishes with RESULT_OK, which AssetApprovalActivity uses to refresh its list.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.ApprovalDetailPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IApprovalDetailView;

/**
 * 任务审批界面
 */
public class ApprovalDetailActivity extends AbsNormalTitlebarActivity implements IApprovalDetailView, AbsBaseViewHolder.OnItemClickListener {
    private ApprovalDetailPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private AppCompatButton agree, reject;
    private LinearLayout btn_layout;
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_asstes_approval_detail);
        super.onCreate(savedInstanceState);
        // Built before initView, which reads the presenter's type to relabel the buttons.
        mPresenter = new ApprovalDetailPresenter(this, this, this);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_approval_detail);
        btn_layout = findViewById(R.id.approval_detail_btn_layout);
        mRecyclerView = findViewById(R.id.approval_detail_recyclerview);
        agree = findViewById(R.id.approval_detail_agree);
        reject = findViewById(R.id.approval_detail_reject);
        // For "CHJ_SUB" or "BCK_SUB" the agree button becomes the revoke button and reject is
        // hidden; other types keep both buttons as laid out.
        if ("CHJ_SUB".equals(mPresenter.type)||"BCK_SUB".equals(mPresenter.type)) {
            agree.setText(R.string.revoke);
            reject.setVisibility(View.GONE);
        }
        agree.setOnClickListener(this);
        reject.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);

    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false); //设置LinearLayoutManager
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        // The dialog shown here is dismissed by onLoadFinish, dismissDialog or RequestFailed,
        // whichever the presenter calls.
        showLoadingDialog(null, null);
        mPresenter.getData();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The dialog is shown before the branch, so every click handled here waits for a presenter
        // callback to dismiss it.
        showLoadingDialog(null, null);
        if (v == agree) {
            // The agree button's action follows the type: "CHJ_APV" or "BCK_APV" agrees, and
            // "CHJ_SUB" or "BCK_SUB" revokes.
            if ("CHJ_APV".equals(mPresenter.type) || "BCK_APV".equals(mPresenter.type)) {
                mPresenter.agree();
            } else if("CHJ_SUB".equals(mPresenter.type) || "BCK_SUB".equals(mPresenter.type)){ 
                mPresenter.revoke();
            }
        } else if (v == reject) {
            mPresenter.reject();
        }
    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        if (data instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) data;
            // Only editable rows react: their edit field gains focus and the soft keyboard is
            // requested, while other rows ignore taps.
            if (info.editable) {
                AppCompatEditText editText = v.findViewById(R.id.item_right_et);
                if (editText != null) {
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                    if (imm != null) {
                        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            }
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onSuccess(final String message) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(ApprovalDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                // RESULT_OK tells the calling list, which started this screen with request code 1,
                // to refresh.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onLoadFinish() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                // The button bar hides only when seqnbr is empty and the type is "CHJ_SUB" or
                // "BCK_SUB". For example, "CHJ_SUB" with an empty seqnbr hides it, while the same
                // type with a seqnbr set, or "CHJ_APV" either way, shows it.
                if (TextUtils.isEmpty(mPresenter.seqnbr)) {
                    if("CHJ_SUB".equals(mPresenter.type) || "BCK_SUB".equals(mPresenter.type)){
                        btn_layout.setVisibility(View.GONE);
                    }else {
                        btn_layout.setVisibility(View.VISIBLE);
                    }
                } else {
                    btn_layout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void dismissDialog() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        });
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
}
