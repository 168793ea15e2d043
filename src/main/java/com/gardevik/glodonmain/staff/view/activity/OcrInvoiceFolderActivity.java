/*
 * Lets the user pick, create and confirm an invoice folder from a list loaded by the presenter,
 * then returns to OcrInvoiceListActivity. Row taps make a single choice by clearing all rows
 * through the presenter and flipping the tapped one. The title bar's add button opens a name
 * dialog that is built once and reused, and new folders are appended to the adapter. Cancel either
 * asks the presenter to delete or just closes, depending on the presenter's isChange flag. Save
 * sends the selected name to the presenter. Results arrive through onSuccess, RequestFailed,
 * deleteSuccess and saveSuccess, each posted through UIHandlerUtils and each dismissing the
 * loading dialog.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.OcrInvoiceFolderPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IOcrInvoiceFolderView;

/**
 * 发票夹管理
 */
public class OcrInvoiceFolderActivity extends AbsNormalTitlebarActivity implements
        IOcrInvoiceFolderView, AbsBaseViewHolder.OnItemClickListener {

    private OcrInvoiceFolderPresenter mPresenter;

    private RecyclerView mRecyclerView;
    private AppCompatTextView cancel;
    private AppCompatTextView save;
    private AppCompatTextView titlebar_right_tv;

    /**
     * Name dialog, created on the first add tap and shown again on later taps instead of being
     * rebuilt.
     */
    private CustomDialog renameDialog;
    /**
     * Text field inside renameDialog, kept so the confirm button can read the typed name.
     */
    private AppCompatEditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invoice_folder_list);
        super.onCreate(savedInstanceState);
        // Built before initView, which reads mPresenter.isChange to label the buttons.
        mPresenter = new OcrInvoiceFolderPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar("自定义发票夹");
        mRecyclerView = (RecyclerView) findViewById(R.id.invoice_folder_recycler_view);
        cancel = (AppCompatTextView) findViewById(R.id.invoice_folder_cancel);
        save = (AppCompatTextView) findViewById(R.id.invoice_folder_save);
        titlebar_right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        titlebar_right_tv.setVisibility(View.VISIBLE);
        titlebar_right_tv.setText("发票夹");
        // Puts a white-tinted add icon before the "发票夹" label of the title bar's right button.
        titlebar_right_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableTintUtils.setTintList(getResources().getDrawable(R.drawable.ic_add), R.color.white), null, null, null);
        titlebar_right_tv.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dp10));

        // isChange is read once, right after the presenter is built; when it is true the cancel
        // button keeps its label from the layout.
        if (mPresenter.isChange) {
            save.setText(getString(R.string.confirm));
        } else {
            cancel.setText(getString(R.string.cancel));
            save.setText(getString(R.string.confirm));
        }

        mPresenter.setOnItemClickListener(this);

        // All three buttons route to onClick below, which tells them apart by reference.
        cancel.setOnClickListener(this);
        save.setOnClickListener(this);
        titlebar_right_tv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Runs before mPresenter.adapter is attached to the RecyclerView.
        mPresenter.initData();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);

        showLoadingDialog(null, null);
        // The loading dialog shown here is dismissed by onSuccess or RequestFailed.
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        // The base class handling runs first, then the checks below for this screen's own buttons.
        super.onClick(v);
        if (v == cancel) {
            //取消逻辑
            if (!mPresenter.isChange) {
                showLoadingDialog(null, null);
                mPresenter.delete();
            } else {
                finish();
            }
        } else if (v == save) {
            //确定逻辑 - 保存用户选择的发票夹
            String name = mPresenter.getSelect();
            if (!TextUtils.isEmpty(name)) {
                // No loading dialog is shown here, though saveSuccess still dismisses one before
                // leaving.
                mPresenter.save(name);
            } else {
                GardeVikToast.getInstance().makeText(this, "请选择一个文件夹", Toast.LENGTH_SHORT).show();
            }
        } else if (v == titlebar_right_tv) {
            //添加发票夹
            if (renameDialog != null) {
                renameDialog.show();
            } else {
                LinearLayout view = (LinearLayout) LayoutInflater.from(this)
                        .inflate(R.layout.dialog_assets, null, false);
                input = (AppCompatEditText) view.findViewById(R.id.dialog_content);
                AppCompatTextView tv = (AppCompatTextView) view.findViewById(R.id.dialog_message);
                // The dialog layout's message view is hidden so only the name field shows.
                tv.setVisibility(View.GONE);
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                renameDialog = builder
                        .setContentView(view)
                        .setTitle("票夹名称")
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
                                String name = input.getText().toString();
                                // Empty names are rejected with a toast after the dialog has
                                // already closed.
                                if (TextUtils.isEmpty(name)) {
                                    GardeVikToast.getInstance().makeText(OcrInvoiceFolderActivity.this, "票夹名不可为空", Toast.LENGTH_SHORT).show();
                                } else {
                                    mPresenter.addFolder(name);
                                    // Announces the last index, which matches a folder appended at
                                    // the end: with 3 folders before, the count becomes 4 and
                                    // index 3 is inserted.
                                    mPresenter.adapter.notifyItemInserted(mPresenter.adapter.getItemCount() - 1);
                                }
                            }
                        })
                        .create();
                renameDialog.show();
            }
        }
    }

    @Override
    public void PermissionDoNext(int indexOfRequestPermission, String[] permissions, int[] grantResults) {

    }

    @Override
    public void RequestFailed(String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(OcrInvoiceFolderActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // Redraws the whole list once the folders have loaded.
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 删除发票夹成功
     */
    @Override
    public void deleteSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                Intent intent = new Intent(OcrInvoiceFolderActivity.this, OcrInvoiceListActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP with FLAG_ACTIVITY_SINGLE_TOP returns to an existing
                // OcrInvoiceListActivity, closing the screens above it and handing it this intent
                // rather than building a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * 保存用户选择，并跳转到原界面
     */
    @Override
    public void saveSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                Intent intent = new Intent(OcrInvoiceFolderActivity.this, OcrInvoiceListActivity.class);
                // Same flags as deleteSuccess in the opposite order; they are combined into one
                // value, so the navigation is identical.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        if (data instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) data;
            // Other rows are reset through the presenter before the tapped row's toggle flips,
            // keeping the choice to a single folder.
            mPresenter.clearAll();
            info.toggle = !info.toggle;
            // Only the tapped row is redrawn here.
            mPresenter.adapter.notifyItemChanged(position);
        }
    }
}
