/*
 * Lets the user write an appeal about an asset approval and submit it through
 * AssetAppealPresenter, above a list that the presenter fills. The presenter builds the adapter in
 * initData and loads its rows with getData, and the submit button sends the typed text with
 * appeal. A success callback shows a dialog whose confirm button closes the screen. A failure only
 * closes the loading dialog and shows the message, leaving the text in place for another try.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.AssetAppealPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IAssetAppealView;

//资产审批申诉页面
public class AssetAppealActivity extends AbsNormalTitlebarActivity implements IAssetAppealView {
    private AssetAppealPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private AppCompatEditText input;
    private AppCompatButton btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_assets_appeal);
        super.onCreate(savedInstanceState);
        // Created before initData, which reads the presenter's adapter after the presenter's own
        // initData has run.
        mPresenter = new AssetAppealPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_asset_appeal);
        mRecyclerView=findViewById(R.id.assets_appeal_list);
        input=findViewById(R.id.assets_appeal_et);
        btn=findViewById(R.id.assets_appeal_btn);
        btn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false); //设置LinearLayoutManager
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        // Rows load into the adapter already attached above, so the list fills in without further
        // wiring here.
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v==btn){
            String content=input.getText().toString();
            // Empty text is refused with a toast and no request is sent. Any non-empty text, even
            // only spaces, is sent as typed.
            if (TextUtils.isEmpty(content)){
                GardeVikToast.getInstance().makeText(this,"申诉内容不可为空!",Toast.LENGTH_SHORT).show();
                dismissLoadingDialog();
            }else {
                // The loading dialog stays up until success or RequestFailed dismisses it.
                showLoadingDialog(null,null);
                mPresenter.appeal(input.getText().toString());
            }
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void success(){
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // The screen stays open until the user confirms this dialog; confirming dismisses
                // it and finishes the activity.
                CustomDialog mCustomDialog = new CustomDialog.Builder(AssetAppealActivity.this).setTitle(R.string.appeal_success).setMessage(R.string.appeal_notice).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        AssetAppealActivity.this.finish();
                    }
                }).create();
                mCustomDialog.show();
            }
        });
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // The error text comes from the presenter unchanged; the screen and typed content
                // remain for another attempt.
                GardeVikToast.getInstance().makeText(AssetAppealActivity.this,error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
