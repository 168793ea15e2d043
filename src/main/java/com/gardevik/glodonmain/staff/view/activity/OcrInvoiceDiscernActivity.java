/*
 * Shows a list of invoice records that the user can select, delete one at a time or in bulk, open
 * for viewing or editing, and pass on to a next screen. The activity does no data work itself. It
 * forwards every action to OcrInvoiceDiscernPresenter, whose data, selectList, adapter,
 * curPosition and curInvoiceInfo fields it reads and changes directly, and the presenter reports
 * back through the IOcrInvoiceDiscernView callbacks. Views are found and data is loaded only after
 * storage access is confirmed, which happens in onCreate, PermissionDoNext or onActivityResult
 * depending on the Android version. Each network action shows a loading dialog, which the matching
 * success callback or RequestFailed dismisses.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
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
import com.gardevik.common.PermissionUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.OcrInvoiceDiscernPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IOcrInvoiceDiscernView;

import java.util.ArrayList;

public class OcrInvoiceDiscernActivity extends AbsNormalTitlebarActivity implements IOcrInvoiceDiscernView, AbsBaseViewHolder.OnItemClickListener {

    private OcrInvoiceDiscernPresenter mPresenter;

    private AppCompatTextView title_right_tv;

    private AppCompatTextView next;

    //全选控件
    private LinearLayout all;
    private AppCompatImageView all_image;

    //删除控件
    private AppCompatTextView delete;

    //列表控件
    private RecyclerView mRecyclerView;

    /**
     * Tracks the select-all toggle; it is flipped only by taps on the all layout, not by single
     * check taps.
     */
    private boolean isAll;
    /**
     * Tells deleteSuccess how to apply a finished delete: true removes only the row at
     * curPosition, false removes every entry in selectList.
     */
    private boolean isSingleDelete;

    //底部删除栏
    private LinearLayout bottom_layout;

    //底部Tip提示
    private AppCompatTextView tips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so it is already in place when the base
        // class's onCreate runs.
        setContentView(R.layout.activity_invoice_discern);
        super.onCreate(savedInstanceState);

        mPresenter = new OcrInvoiceDiscernPresenter(OcrInvoiceDiscernActivity.this, OcrInvoiceDiscernActivity.this, this);

        // Android 11 and later need all-files access, granted on a settings screen whose return
        // arrives in onActivityResult with request code 2; Android 6 to 10 use runtime permissions
        // with request code 1, answered in PermissionDoNext; older versions need no check. Until
        // access is granted, initView and initData do not run, so the view fields stay unset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                initView();
                initData();
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 2);
            }
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.CheckPermission(OcrInvoiceDiscernActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                initView();
                initData();
            } else {
                PermissionUtils.RequestPermissions(OcrInvoiceDiscernActivity.this, 1, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        else {
            initView();
            initData();
        }

    }

    @Override
    protected void initView() {
        title_right_tv = findViewById(R.id.titlebar_right_tv);
        next = findViewById(R.id.invoice_discern_next);

        all_image = findViewById(R.id.invoice_discern_all_image);
        all = findViewById(R.id.invoice_discern_all_layout);

        delete = findViewById(R.id.invoice_discern_delete);

        mRecyclerView = findViewById(R.id.invoice_discern_recycler_view);

        bottom_layout = findViewById(R.id.invoice_discern_bottom);
        tips = findViewById(R.id.invoice_discern_tip);

        title_right_tv.setText(R.string.delete);

        // Read-only mode offers only the title-bar delete, which removes the invoice through
        // removeFlowInvoice; edit mode instead shows the bottom bar with select-all, delete and
        // next. The tip is hidden in both modes.
        if (mPresenter.isReadOnly) {
            setTitlebar(R.string.invoice_info);
            title_right_tv.setVisibility(View.VISIBLE);
            bottom_layout.setVisibility(View.GONE);
            tips.setVisibility(View.GONE);
        } else {
            setTitlebar(R.string.invoice_upload);
            title_right_tv.setVisibility(View.GONE);
            bottom_layout.setVisibility(View.VISIBLE);
            tips.setVisibility(View.GONE);
        }

        // Delete starts disabled and is enabled only once selectList is non-empty or select-all is
        // turned on.
        delete.setEnabled(false);

        title_right_tv.setOnClickListener(OcrInvoiceDiscernActivity.this);
        next.setOnClickListener(OcrInvoiceDiscernActivity.this);
        all.setOnClickListener(OcrInvoiceDiscernActivity.this);
        delete.setOnClickListener(OcrInvoiceDiscernActivity.this);

        // Routes the adapter's row callbacks (modify, delete, check) back to this activity.
        mPresenter.setOnItemClickListener(OcrInvoiceDiscernActivity.this);
    }

    @Override
    protected void initData() {
        // The presenter is initialized before its adapter is attached to the list.
        mPresenter.initData();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(OcrInvoiceDiscernActivity.this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);

        // Read-only data loads without a dialog; in edit mode the dialog shown here is dismissed
        // by onSuccess or RequestFailed.
        if (mPresenter.isReadOnly) {
            mPresenter.loadData();
        } else {
            showLoadingDialog(null, null);
            mPresenter.getData();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Select-all and deselect-all also set the delete button's enabled state, text colour and
        // icon tint to match.
        if (v == all) {
            if (isAll) {
                isAll = false;
                mPresenter.selectAll(false);
                all_image.setImageResource(R.mipmap.checkbox_uncheck);
                delete.setEnabled(false);
                delete.setTextColor(getResources().getColor(R.color.color_999999));
                delete.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableTintUtils.setTintList(getResources().getDrawable(R.drawable.ic_delete), R.color.color_B9B9B9),null,null,null);
            } else {
                isAll = true;
                mPresenter.selectAll(true);
                all_image.setImageResource(R.mipmap.checkbox_checked);
                delete.setEnabled(true);
                delete.setTextColor(getResources().getColor(R.color.color_333333));
                delete.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableTintUtils.setTintList(getResources().getDrawable(R.drawable.ic_delete), R.color.color_333333),null,null,null);
            }
        } else if (v == next) {
            // Next continues only when save returns true. With an empty name it opens the folder
            // screen with the presenter's saveList; otherwise it returns to an existing list
            // screen, whose CLEAR_TOP and SINGLE_TOP flags drop the screens above it, and closes
            // this one.
            if (mPresenter.save()) {
                if (TextUtils.isEmpty(mPresenter.name)) {
                    Intent intent = new Intent(OcrInvoiceDiscernActivity.this, OcrInvoiceFolderActivity.class);
                    intent.putExtra("value_info", mPresenter.saveList);
                    intent.putExtra("is_change", false);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(OcrInvoiceDiscernActivity.this, OcrInvoiceListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        } else if (v == delete) {
            // A bulk delete: deleteSuccess will remove every selected entry from data.
            isSingleDelete = false;
            showLoadingDialog(null, null);
            mPresenter.deleteInvoice(mPresenter.selectList);
        } else if (v == title_right_tv) {
            showLoadingDialog(null, null);
            mPresenter.removeFlowInvoice();
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {
        // Access counts as granted only when every result is PERMISSION_GRANTED. An empty
        // grantResults array leaves res true.
        if (requestCode == 1) {
            boolean res = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    res = false;
                    break;
                }
            }

            if (res) {
                initView();
                initData();
            } else {
                GardeVikToast.getInstance().makeText(OcrInvoiceDiscernActivity.this, "存储权限获取失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            GardeVikToast.getInstance().makeText(OcrInvoiceDiscernActivity.this, "存储权限获取失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        // Tapping a row opens its details read-only: isModify stays false, so onInfoSuccess sends
        // is_read_only.
        if (data instanceof OcrInvoiceInfo) {
            mPresenter.curInvoiceInfo = (OcrInvoiceInfo) data;
            mPresenter.curPosition = position;
            showLoadingDialog(null, null);
            mPresenter.getInvoiceInfo();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 comes from the detail screen and is handled only for RESULT_OK. Code 2 comes from
        // the all-files access settings screen and is handled whatever result it reports.
        if (resultCode == RESULT_OK || requestCode == 2) {
            switch (requestCode) {
                case 1:
                    OcrInvoiceInfo old = mPresenter.data.remove(mPresenter.curPosition);
                    OcrInvoiceInfo resultInfo = (OcrInvoiceInfo)data.getSerializableExtra("value_info");
                    if (resultInfo != null) {
                        resultInfo.setModify(true);
                        resultInfo.setKey(old.getKey());
                        mPresenter.data.add(mPresenter.curPosition, resultInfo);
                        mPresenter.adapter.notifyItemChanged(mPresenter.curPosition);
                    }
                    break;
                case 2:
                    // Access is checked again here because the settings screen can return without
                    // it being granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (Environment.isExternalStorageManager()) {
                            initView();
                            initData();
                        } else {
                            GardeVikToast.getInstance().makeText(OcrInvoiceDiscernActivity.this, "存储权限获取失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onSuccess() {
        // Like every presenter callback in this class, the view work is posted through
        // UIHandlerUtils rather than run directly on the caller's thread.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void deleteSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();

                // A single delete removes by the index saved in onDeleteClick and also drops that
                // entry from selectList. For example, deleting row 1 of three leaves two rows. In
                // either branch the screen closes once no invoices remain.
                if (isSingleDelete) {
                    OcrInvoiceInfo info = mPresenter.data.remove(mPresenter.curPosition);
                    if (info != null) {
                        mPresenter.selectList.remove(info);
                    }
                    mPresenter.adapter.notifyItemRemoved(mPresenter.curPosition);
                    if (mPresenter.data.size() == 0) {
                        finish();
                    }
                } else {
                    for (OcrInvoiceInfo info : mPresenter.selectList) {
                        mPresenter.data.remove(info);
                    }
                    mPresenter.selectList.clear();
                    mPresenter.adapter.notifyDataSetChanged();
                    if (mPresenter.data.size() == 0) {
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Set only by onModifyClick; onInfoSuccess reads it to choose the edit or read-only detail
     * mode, then resets it after each info response.
     */
    private boolean isModify;

    @Override
    public void onModifyClick(int position, OcrInvoiceInfo info) {
        isModify = true;
        mPresenter.curPosition = position;
        mPresenter.curInvoiceInfo = info;
        showLoadingDialog(null, null);
        mPresenter.getInvoiceInfo();
    }

    @Override
    public void onDeleteClick(int position, OcrInvoiceInfo info) {
        mPresenter.curPosition = position;
        isSingleDelete = true;
        showLoadingDialog(null, null);
        // The single invoice is wrapped in a one-item list so that the same presenter delete call
        // serves both single and bulk deletes.
        ArrayList<OcrInvoiceInfo> list = new ArrayList<>();
        list.add(info);
        mPresenter.deleteInvoice(list);
    }

    @Override
    public void onBackPressed() {
        // Leaving the screen deletes every listed invoice. Data is cleared right away, so when
        // deleteSuccess runs its bulk branch it finds an empty list and finishes the activity.
        isSingleDelete = false;
        showLoadingDialog(null, null);
        mPresenter.deleteInvoice(mPresenter.data);
        mPresenter.data.clear();
    }

    @Override
    public void onCheckClick(int position, OcrInvoiceInfo info) {
        mPresenter.curPosition = position;

        // Toggles the row's flag and keeps selectList in step without duplicates. For example,
        // checking two rows gives size 2 and enables delete; unchecking both gives size 0 and
        // disables it again.
        info.setSelect(!info.isSelect());

        if (info.isSelect()) {
            if (!mPresenter.selectList.contains(info)) {
                mPresenter.selectList.add(info);
            }
        } else {
            mPresenter.selectList.remove(info);
        }

        if (mPresenter.selectList.size() > 0) {
            delete.setEnabled(true);
            delete.setTextColor(getResources().getColor(R.color.color_333333));
            delete.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableTintUtils.setTintList(getResources().getDrawable(R.drawable.ic_delete), R.color.color_333333),null,null,null);
        } else {
            delete.setEnabled(false);
            delete.setTextColor(getResources().getColor(R.color.color_999999));
            delete.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableTintUtils.setTintList(getResources().getDrawable(R.drawable.ic_delete), R.color.color_B9B9B9),null,null,null);
        }

        mPresenter.adapter.notifyItemChanged(position);
    }

    @Override
    public void onInfoSuccess(OcrInvoiceInfo info) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // The detail screen opens only when the returned invoice has a non-empty fpid. It
                // is started with request code 1, so an edited result comes back to
                // onActivityResult.
                if (!TextUtils.isEmpty(info.getFpid())) {
                    Intent intent = new Intent(OcrInvoiceDiscernActivity.this, OcrInvoiceInfoActivity.class);
                    intent.putExtra("value_info", info);
                    intent.putExtra("need_return", true);
                    if (isModify) {
                        intent.putExtra("is_edit", true);
                    } else {
                        intent.putExtra("is_read_only", true);
                    }
                    startActivityForResult(intent, 1);
                }
                isModify = false;
            }
        });
    }

    @Override
    public void removeSuccess(String result) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(OcrInvoiceDiscernActivity.this, "发票删除成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                // The remove result string is returned to the caller under value_info with
                // RESULT_OK.
                intent.putExtra("value_info", result);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void RequestFailed(String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(OcrInvoiceDiscernActivity.this, error_msg, Toast.LENGTH_SHORT).show();
                // Any failed request shows the message and then runs the back path, which deletes
                // all listed invoices, or closes the screen once the list is already empty.
                if (mPresenter.data.size() == 0) {
                    finish();
                } else {
                    onBackPressed();
                }
            }
        });
    }
}
