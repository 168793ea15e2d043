/*
 * Shows a set of asset records one page at a time in a pager and lets the user confirm a page,
 * appeal it or send general feedback, with a barcode or QR scan able to fill a field on a page.
 * The activity owns the views and dialogs, while the presenter holds the adapter, the page data,
 * the current index, the scan target and the text being submitted. Each user action shows a
 * loading dialog and calls a presenter method; the RequestFailed, onLoadSuccess and onSuccess
 * callbacks post their work through UIHandlerUtils.post before touching views. A successful
 * confirm or appeal advances to the next page, and advancing past the last page closes the screen.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager2.widget.ViewPager2;

import com.gardevik.api.db.bean.BaseCodeBean;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.ScanUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.view.activity.ScanActivity;
import com.gardevik.glodonmain.staff.presenter.AssetsInventoryPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IAssetsInventoryView;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;

public class AssetsInventoryActivity extends AbsNormalTitlebarActivity implements IAssetsInventoryView {
    private ViewPager2 viewPager;
    private AssetsInventoryPresenter mPresenter;
    private AppCompatTextView titlebar_right_tv;
    private AppCompatTextView page;
    private AppCompatTextView appeal;
    private AppCompatTextView confirm;
    private AppCompatImageView left;
    private AppCompatImageView right;
    private CustomDialog dialog;
    private AppCompatTextView dialog_message;
    private AppCompatEditText dialog_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_asstes_inventory);
        super.onCreate(savedInstanceState);
        mPresenter = new AssetsInventoryPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.asset_inventory);
        titlebar_right_tv = findViewById(R.id.titlebar_right_tv);
        viewPager = findViewById(R.id.assets_inventory_view_pager);
        page = findViewById(R.id.assets_inventory_page);
        appeal = findViewById(R.id.assets_inventory_appeal);
        confirm = findViewById(R.id.assets_inventory_confirm);
        left = findViewById(R.id.assets_inventory_left);
        right = findViewById(R.id.assets_inventory_right);

        titlebar_right_tv.setText(R.string.asstes_feedback);
        titlebar_right_tv.setVisibility(View.VISIBLE);
        // Swiping is off, so the page changes only through the arrow buttons and the success
        // handlers calling setCurrentItem.
        viewPager.setUserInputEnabled(false);
        // The callback copies every newly shown page index into the presenter and refreshes the
        // page label, so curPosition follows the visible page.
        viewPager.registerOnPageChangeCallback(new onPageChangeCallBack());

        // All five buttons share this activity as listener; onClick tells them apart by comparing
        // view references.
        titlebar_right_tv.setOnClickListener(this);
        appeal.setOnClickListener(this);
        confirm.setOnClickListener(this);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The presenter's initData runs before its adapter is read on the next line.
        mPresenter.initData();
        viewPager.setAdapter(mPresenter.adapter);
        mPresenter.curPosition = viewPager.getCurrentItem();
        // The label is 1-based: index 0 with 5 items reads "1/5". It is set before getData runs,
        // and only onPageSelected updates it again, not onLoadSuccess.
        page.setText(mPresenter.curPosition + 1 + "/" + mPresenter.adapter.getItemCount());

        // The loading dialog stays up until onLoadSuccess or RequestFailed dismisses it.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == appeal) {
            // The shared content field is emptied before each dialog opens, so text from an
            // earlier appeal or feedback does not carry over.
            mPresenter.content = "";
            LinearLayout dialog_view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_assets, null, false);
            if (dialog_view != null) {
                dialog_message = dialog_view.findViewById(R.id.dialog_message);
                dialog_content = dialog_view.findViewById(R.id.dialog_content);

                dialog_message.setText("请填写申诉内容：");
                dialog = new CustomDialog.Builder(this)
                        .setTitle("申诉")
                        .setContentView(dialog_view)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The typed text is stored in the presenter's content field before
                                // appeal() is called. Empty text only shows a toast and sends
                                // nothing.
                                mPresenter.content = dialog_content.getText().toString();
                                if (TextUtils.isEmpty(mPresenter.content)) {
                                    GardeVikToast.getInstance().makeText(AssetsInventoryActivity.this, "申诉内容不可为空！",
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    // This loading dialog is closed by onSuccess or RequestFailed.
                                    // onSuccess also dismisses the appeal dialog if it is still
                                    // showing.
                                    showLoadingDialog(null, null);
                                    mPresenter.appeal();
                                }
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                dialog.show();
            }
        } else if (v == confirm) {
            // Confirm sends no text. The loading dialog is closed by onSuccess or RequestFailed.
            showLoadingDialog(null, null);
            mPresenter.confirm();
        } else if (v == left) {
            // At index 0 the left arrow does nothing.
            if (mPresenter.curPosition > 0) {
                mPresenter.curPosition--;
                // setCurrentItem fires onPageSelected, which writes the same index back and
                // updates the label.
                viewPager.setCurrentItem(mPresenter.curPosition, true);
            }
        } else if (v == right) {
            // The right arrow stops at the last index. With no items the bound is -1, so it never
            // moves.
            if (mPresenter.curPosition < mPresenter.adapter.getItemCount() - 1) {
                mPresenter.curPosition++;
                viewPager.setCurrentItem(mPresenter.curPosition, true);
            }
        } else if (v == titlebar_right_tv) {
            // Feedback reuses the appeal dialog layout and the content field, but calls
            // feedBack(), and its success leaves the current page unchanged.
            mPresenter.content = "";
            LinearLayout dialog_view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_assets, null, false);
            if (dialog_view != null) {
                dialog_message = dialog_view.findViewById(R.id.dialog_message);
                dialog_content = dialog_view.findViewById(R.id.dialog_content);

                dialog_message.setText("如您所用资产与以上显示不符，请将目前所有的设备的情况填写在下属文本框中，并点击提交按钮反馈，如无需则无需填写");
                dialog = new CustomDialog.Builder(this)
                        .setTitle("信息反馈")
                        .setContentView(dialog_view)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPresenter.content = dialog_content.getText().toString();
                                if (TextUtils.isEmpty(mPresenter.content)) {
                                    GardeVikToast.getInstance().makeText(AssetsInventoryActivity.this, "申诉内容不可为空！",
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    showLoadingDialog(null, null);
                                    mPresenter.feedBack();
                                }
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                dialog.show();
            }
        }
    }

    /**
     * Records the page index and field title that the scan result should fill, then opens the
     * scanner. onActivityResult reads both values when the scan returns.
     */
    public void onScanClick(int position, String title) {
        mPresenter.curScanPosition = position;
        mPresenter.curTitle = title;
        ScanUtils.ScanCode(AssetsInventoryActivity.this, ScanActivity.class, IntentIntegrator.ALL_CODE_TYPES, "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null when the result does not come from the scan integrator,
        // and then nothing happens.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            String bbgCode;
            // Null contents means no code was read, for example a cancelled scan. The field keeps
            // its value.
            if (result.getContents() == null) return;
            // A QR code is parsed as JSON and the value is its "assets_id" entry. Any other
            // barcode format uses the raw contents as the value.
            if (result.getFormatName().equalsIgnoreCase("QR_CODE")) {
                try {
                    BaseCodeBean codeBean = MainApplication.gson.fromJson(result.getContents(), BaseCodeBean.class);
                    if (codeBean == null || codeBean.data == null) return;
                    bbgCode = (String) codeBean.data.get("assets_id");
                } catch (RuntimeException e) {
                    return;
                }
            } else {
                bbgCode = result.getContents();
            }

            // Fills the field on the recorded page whose title equals the recorded title. Only the
            // first match is changed.
            ArrayList<ItemInfo> info = mPresenter.data.get(mPresenter.curScanPosition);
            if (info != null && info.size() > 0) {
                for (ItemInfo item : info) {
                    if (mPresenter.curTitle.equals(item.title)) {
                        item.value = bbgCode;
                        break;
                    }
                }
            }
            // Only the scanned page is rebound, not the whole pager.
            mPresenter.adapter.notifyItemChanged(mPresenter.curScanPosition);
        }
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
                // The pager is refreshed on failure as well, so any data already in the presenter
                // is shown behind the error toast.
                mPresenter.adapter.notifyDataSetChanged();
                GardeVikToast.getInstance().makeText(AssetsInventoryActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onLoadSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onSuccess(final int type) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // Closes the appeal or feedback input dialog that led to this result.
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                switch (type) {
                    case 2:
                        CustomDialog.Builder builder = new CustomDialog.Builder(AssetsInventoryActivity.this);
                        dialog = builder.setTitle("操作成功")
                                .setMessage("感谢您的配合，资产已确定完成！")
                                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Advances only after the user acknowledges. With 3 pages
                                        // at index 2 the index becomes 3, which fails the bound
                                        // check, so a toast shows and the screen closes.
                                        mPresenter.curPosition++;
                                        if (mPresenter.curPosition < mPresenter.adapter.getItemCount()) {
                                            viewPager.setCurrentItem(mPresenter.curPosition, true);
                                        } else {
                                            GardeVikToast.getInstance().makeText(AssetsInventoryActivity.this,
                                                    "您已完成资产盘点。谢谢", Toast.LENGTH_SHORT).show();
                                            onBackPressed();
                                        }
                                    }
                                }).create();
                        // The dialog cannot be dismissed by back or an outside touch, so its
                        // button is the only way out, and the button also advances the page.
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        break;
                    case 3:
                        GardeVikToast.getInstance().makeText(AssetsInventoryActivity.this, "申诉成功",
                                Toast.LENGTH_SHORT).show();
                        // Same advance rule as the confirm dialog, but applied immediately after
                        // the appeal toast.
                        mPresenter.curPosition++;
                        if (mPresenter.curPosition < mPresenter.adapter.getItemCount()) {
                            viewPager.setCurrentItem(mPresenter.curPosition, true);
                        } else {
                            GardeVikToast.getInstance().makeText(AssetsInventoryActivity.this,
                                    "您已完成资产盘点。谢谢", Toast.LENGTH_SHORT).show();
                            onBackPressed();
                        }
                        break;
                    case 4:
                        GardeVikToast.getInstance().makeText(AssetsInventoryActivity.this, "反馈已提交",
                                Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    /**
     * Keeps the presenter index and the label in step with every page change, whichever code
     * caused it.
     */
    private class onPageChangeCallBack extends ViewPager2.OnPageChangeCallback {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            mPresenter.curPosition = position;
            page.setText(mPresenter.curPosition + 1 + "/" + mPresenter.adapter.getItemCount());
        }
    }
}
