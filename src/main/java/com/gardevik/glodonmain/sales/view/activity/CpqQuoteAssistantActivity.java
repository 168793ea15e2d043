/*
 * Shows a quote approval list from its presenter and lets the user approve or reject it with a
 * free-text comment. Unlike the other screens it starts no fetch and shows no loading dialog on
 * open; it only attaches the presenter's adapter. On success it returns RESULT_OK to the caller
 * and closes, and on failure it stays open with a toast.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.sales.presenter.CpqQuoteAssistantPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.ICpqQuoteAssistantView;

public class CpqQuoteAssistantActivity extends AbsNormalTitlebarActivity
        implements ICpqQuoteAssistantView {

    private CpqQuoteAssistantPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private AppCompatButton agree, reject;
    private AppCompatEditText comment;
    private LinearLayout btn_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cpq_assistant);
        super.onCreate(savedInstanceState);

        // Created before initView, which reads its isHistory flag.
        mPresenter = new CpqQuoteAssistantPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.approval_assistant);

        agree = (AppCompatButton) findViewById(R.id.assistant_agree);
        reject = (AppCompatButton) findViewById(R.id.assistant_reject);
        comment = (AppCompatEditText) findViewById(R.id.assistant_input);
        mRecyclerView = (RecyclerView) findViewById(R.id.assistant_recclerview);
        btn_layout = (LinearLayout) findViewById(R.id.assistant_btn_layout);

        // A history view shows only the list, with no action buttons.
        if (mPresenter.isHistory)
            btn_layout.setVisibility(View.GONE);

        agree.setOnClickListener(this);
        reject.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Runs before setAdapter so that the presenter's adapter is set up when it is attached.
        mPresenter.initData();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The comment is passed as typed, possibly empty, and the loading dialog stays up until
        // success or RequestFailed dismisses it.
        if (v == agree) {
            showLoadingDialog(null, null);
            mPresenter.agree(comment.getText().toString());
        } else if (v == reject) {
            showLoadingDialog(null, null);
            mPresenter.reject(comment.getText().toString());
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void RequestFailed(String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(CpqQuoteAssistantActivity.this,
                        error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void success() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(CpqQuoteAssistantActivity.this, "审批成功", Toast.LENGTH_SHORT).show();
                // RESULT_OK tells a caller that started this screen for a result that the approval
                // went through.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
