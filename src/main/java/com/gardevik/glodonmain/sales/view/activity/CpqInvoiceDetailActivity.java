/*
 * Shows the details of an invoice approval item and, unless it is opened as a record, lets the
 * user approve or reject it with a comment. CpqInvoiceDetailPresenter chooses the mode through its
 * type field and holds the detail data and the list adapter. It reports back through finish_load,
 * success and RequestFailed, each of which is posted to the UI handler. Tapping an attachment row
 * builds a signed download URL, and the file is opened once DownloadUtil reports success. The
 * title bar's right text opens the approval history taken from the loaded detail.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.gardevik.common.Constant;
import com.gardevik.common.DownloadUtil;
import com.gardevik.common.FileUtils;
import com.gardevik.common.MD5Util;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.sales.presenter.CpqInvoiceDetailPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.ICpqInvoiceDetailView;

import java.io.File;

public class CpqInvoiceDetailActivity extends AbsNormalTitlebarActivity implements ICpqInvoiceDetailView, AbsBaseViewHolder.OnItemClickListener, DownloadUtil.OnDownloadListener {
    private CpqInvoiceDetailPresenter mPresenter;

    private AppCompatTextView titlebar_right_tv;
    private LinearLayout btn_layout;
    private AppCompatButton agree;
    private AppCompatButton reject;
    private RecyclerView mRecyclerView;
    private AppCompatEditText comment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cpq_detail);
        super.onCreate(savedInstanceState);
        // Created before initView, which reads mPresenter.type to choose the mode.
        mPresenter = new CpqInvoiceDetailPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_cpq_invoice_detail);
        agree = (AppCompatButton) findViewById(R.id.quote_agree);
        reject = (AppCompatButton) findViewById(R.id.quote_reject);
        comment = (AppCompatEditText) findViewById(R.id.quote_input);
        btn_layout = (LinearLayout) findViewById(R.id.quote_btn_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.quote_recclerview);
        titlebar_right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        titlebar_right_tv.setVisibility(View.VISIBLE);
        titlebar_right_tv.setText(R.string.approval_record);

        // INVOICE_RECORDS gives a read-only view, with the agree and reject buttons and the
        // comment field hidden; any other type shows all three. type must be non-null here,
        // because equals is called on it.
        if (mPresenter.type.equals("INVOICE_RECORDS")) {
            reject.setVisibility(View.GONE);
            agree.setVisibility(View.GONE);
            comment.setVisibility(View.GONE);
        } else {
            agree.setVisibility(View.VISIBLE);
            reject.setVisibility(View.VISIBLE);
            comment.setVisibility(View.VISIBLE);
        }

        titlebar_right_tv.setOnClickListener(this);
        agree.setOnClickListener(this);
        reject.setOnClickListener(this);
        // The presenter receives this activity as its row click listener, so taps on attachment
        // rows reach onItemClick.
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        // The loading dialog stays open until finish_load or RequestFailed dismisses it.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == titlebar_right_tv) {
            Intent intent = new Intent(this, CpqQuoteRecordActivity.class);
            // The process records are passed as the value_info extra, so they come from detailInfo
            // as it was last loaded.
            intent.putExtra("value_info", mPresenter.detailInfo.getProcessRecords());
            startActivity(intent);
        } else if (v == agree) {
            // Both actions send the comment exactly as typed, which may be empty. The loading
            // dialog then waits for success or RequestFailed.
            showLoadingDialog(null, null);
            mPresenter.agree(comment.getText().toString());
        } else if (v == reject) {
            showLoadingDialog(null, null);
            mPresenter.reject(comment.getText().toString());
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] results) {

    }

    @Override
    public void RequestFailed(String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(CpqInvoiceDetailActivity.this, error_msg, Toast.LENGTH_SHORT).show();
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
    public void success() {
        // The 1500 ms delay keeps the loading dialog up for a moment before the success toast
        // appears (it reads "approval succeeded"). finish then closes the screen.
        UIHandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(CpqInvoiceDetailActivity.this, "审批成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        }, 1500L);
    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        // Only ItemInfo rows of type 2 whose title matches the attachment label, ignoring case,
        // start a download; all other rows are ignored.
        if (data instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) data;
            if (info.type == 2) {
                if (info.title.equalsIgnoreCase("附件")) {
                    // Download URL is signed with the upper-cased MD5 of the URL plus the app key
                    String baseUrl = Constant.GARDEVIK_BASE_CPQ_URL + info.id;
                    // Example: for id "42", the signed text is BASE42&appKey=<key>, and the
                    // request goes to BASE42?g-signature=<MD5 of that text, upper-cased>. BASE
                    // stands for GARDEVIK_BASE_CPQ_URL.
                    String str = baseUrl + "&appKey=" + "APP_KEY_PLACEHOLDER";
                    String signature = MD5Util.encrypt(str).toUpperCase();
                    // Only the signature goes into the query. The appKey text is part of the
                    // signed string but not of the URL that is requested.
                    baseUrl = baseUrl + "?g-signature=" + signature;
                    // This activity is the download listener, so the result arrives in
                    // onDownloadSuccess or onDownloadFailed.
                    DownloadUtil.getInstance().download(baseUrl, FileUtils.getSavePath(CpqInvoiceDetailActivity.this, 1), this);
                }
            }
        }
    }

    @Override
    public void onDownloadSuccess(String path) {
        dismissLoadingDialog();
        // The downloaded file is passed to FileUtils.openFile both as a file Uri and as its path.
        FileUtils.openFile(CpqInvoiceDetailActivity.this, Uri.fromFile(new File(path)), path);
    }

    @Override
    public void onDownloading(int progress) {

    }

    @Override
    public void onDownloadFailed() {

    }
}
