/*
 * Shows the detail of one contract approval and lets the user approve or reject it with a comment.
 * The presenter supplies the type, the history flag, the adapter and the detail info. initView
 * picks the title from the type and hides the action controls for history items, and initData
 * binds the list and fetches the detail. Taps on the record text and the two buttons go through
 * onClick, and taps on link rows go through onItemClick. Approval results come back through
 * success or RequestFailed, and attachment downloads report to the DownloadUtil listener methods.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.CpqInfo;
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
import com.gardevik.glodonmain.sales.presenter.CpqContractDetailPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.ICpqContractDetailView;

import java.io.File;

public class CpqContractDetailActivity extends AbsNormalTitlebarActivity implements ICpqContractDetailView,
        AbsBaseViewHolder.OnItemClickListener, DownloadUtil.OnDownloadListener{

    private CpqContractDetailPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private AppCompatButton agree, reject;
    private AppCompatEditText comment;
    private AppCompatTextView titlebar_right_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cpq_detail);
        super.onCreate(savedInstanceState);
        // Created before initView, which reads the presenter's type and isHistory fields.
        mPresenter = new CpqContractDetailPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        // CONTRACT_APPROVE gets the contract title. Any other type, null included, gets the
        // advance title, since equals is called on the literal.
        if("CONTRACT_APPROVE".equals(mPresenter.type)) {
            setTitlebar(R.string.title_contract_detail);
        }else{
            setTitlebar(R.string.title_contract_advance_detail);
        }

        agree = findViewById(R.id.quote_agree);
        reject = findViewById(R.id.quote_reject);
        comment = findViewById(R.id.quote_input);
        mRecyclerView = findViewById(R.id.quote_recclerview);

        titlebar_right_tv = findViewById(R.id.titlebar_right_tv);
        titlebar_right_tv.setVisibility(View.VISIBLE);
        titlebar_right_tv.setText(R.string.approval_record);



        // History items are read-only: the comment box and both buttons are hidden.
        if(mPresenter.isHistory){
            agree.setVisibility(View.GONE);
            reject.setVisibility(View.GONE);
            comment.setVisibility(View.GONE);
        }else{
            comment.setVisibility(View.VISIBLE);
        }

        // The activity listens to all three views, and onClick tells them apart by object
        // identity.
        titlebar_right_tv.setOnClickListener(this);
        agree.setOnClickListener(this);
        reject.setOnClickListener(this);

        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);

        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then this screen checks its own views.
        super.onClick(v);
        if(v == titlebar_right_tv){
            // If the detail has no process-records message, the record screen opens with the
            // approve record list. Otherwise that message is shown as a toast and nothing opens.
            // Either way detailInfo must already be loaded.
            if(TextUtils.isEmpty(mPresenter.detailInfo.getProcessRecordsMsg())) {
                Intent intent = new Intent(this, CpqQuoteRecordActivity.class);
                intent.putExtra("value_info", mPresenter.detailInfo.getApproveRecordList());
                startActivity(intent);
            }else{
                GardeVikToast.getInstance().makeText(this, mPresenter.detailInfo.getProcessRecordsMsg(), Toast.LENGTH_SHORT).show();
            }
        }else if(v == agree){
            // Both actions show the dialog and send the current comment text, which may be empty.
            // success or RequestFailed then closes the dialog.
            showLoadingDialog(null, null);
            mPresenter.agree(comment.getText().toString());
        }else if(v == reject){
            showLoadingDialog(null, null);
            mPresenter.reject(comment.getText().toString());
        }
    }

    @Override
    public void onItemClick(View view, int position, long id, Object data) {
        if(data instanceof ItemInfo){
            ItemInfo item = (ItemInfo)data;
            // Only type 2 rows act as links, and the row title chooses what the link does.
            if(item.type == 2){//链接点击
                if(item.title.equalsIgnoreCase("合同附件")){
                    if (TextUtils.isEmpty(item.id)) {
                        return;
                    }
                    // The first character of id is dropped before joining it to the base URL. An
                    // empty id is ignored.
                    String contractUrl = Constant.GARDEVIK_BASE_CPQ_URL + item.id.substring(1);
                    // For an id of /a.pdf, the URL becomes the base plus a.pdf. The signature is
                    // the upper-cased MD5Util.encrypt result of that URL followed by the appKey
                    // parameter. It is then appended as the g-signature query value, so the query
                    // itself is not part of what is signed.
                    String sign = MD5Util.encrypt(contractUrl + "&appKey=YOUR_APP_KEY").toUpperCase();
                    contractUrl +="?g-signature=" + sign;
                    // The file is saved under FileUtils.getSavePath(this, 1), and this activity
                    // receives the download callbacks.
                    DownloadUtil.getInstance().download(contractUrl, FileUtils.getSavePath(this, 1), this);

                } else if(item.title.equalsIgnoreCase("报价单编号")){
                    // A non-empty id opens the quote detail with fixed processDefnKey and
                    // detail_type values and no is_history extra. An empty id shows a toast
                    // instead.
                    if (!TextUtils.isEmpty(item.id)){
                        Intent intent = new Intent(this, CpqQuoteDetailActivity.class);
                        CpqInfo itemData = new CpqInfo();
                        itemData.setQuoteId(item.id);
                        itemData.setProcessDefnKey("CPQ_QUOTE_DISCOUNT");
                        intent.putExtra("detail_type", "EFFECTIVE_QUOTE");
                        intent.putExtra("value_info", itemData);
                        startActivity(intent);
                    } else {
                        GardeVikToast.getInstance().makeText(this, "无可用报价单号", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permission, int[] grantResults) {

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
        // After 1500 ms, the dialog closes, a success toast is shown and the screen finishes.
        UIHandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(CpqContractDetailActivity.this, "审批成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        }, 1500);
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(CpqContractDetailActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDownloadSuccess(String path) {
        dismissLoadingDialog();
        Uri uri = Uri.fromFile(new File(path));
        FileUtils.openFile(this, uri, path);
    }

    @Override
    public void onDownloading(int progress) {

    }

    @Override
    public void onDownloadFailed() {

    }
}
