/*
 * Shows a list of attachments, or invoices, held by OcrAttachmentListPresenter, and lets the user
 * open, add and delete them. The presenter owns the data list, the adapter, the read-only and
 * invoice flags and the info result, and this activity wires its views to them. Whenever item
 * toggle flags change, it redraws the select-all icon, the delete button and the selected count.
 * Adding goes through a SelectDialog whose camera, album or file choice comes back in
 * onActivityResult as local paths passed to uploadFile. Opening an item either downloads its url
 * directly or asks the presenter to review it, and showFile then picks an image viewer or a
 * download that onDownloadSuccess opens.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.DownloadUtil;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.FileUtils;
import com.gardevik.common.GlideEngine;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.selectdialog.SelectDialog;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.view.activity.IMImageActivity;
import com.gardevik.glodonmain.staff.presenter.OcrAttachmentListPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IOcrAttachmentView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Des 附件
 */
public class OcrAttachmentListActivity extends AbsNormalTitlebarActivity implements
        IOcrAttachmentView, AbsBaseViewHolder.OnItemClickListener, DownloadUtil.OnDownloadListener, SelectDialog.OnSelectClickListener {
    /**
     * titlebar_right_iv is the add button in the title bar; all is the select-all check icon
     * inside all_btn.
     */
    private AppCompatImageView titlebar_right_iv, all;
    private RecyclerView mRecyclerView;
    /**
     * bottom_layout holds select-all and delete, while bottom_info_layout holds the selected count
     * shown in count.
     */
    private LinearLayout bottom_layout, bottom_info_layout;
    private LinearLayout all_btn;
    private AppCompatTextView delete_btn;
    private AppCompatTextView count;
    /**
     * Select-all state. all_btn toggles it; onCheckClick sets it from checkAll() along with the
     * select-all icon, and deleteSuccess clears it.
     */
    private boolean isAll;
    // 底部选择框
    public SelectDialog dialog;
    private OcrAttachmentListPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ocr_attachment);
        super.onCreate(savedInstanceState);
        // The presenter has to exist before initView, which reads isReadOnly and registers the
        // item listener on it. initView in turn must precede initData, which fills the dialog
        // built there.
        mPresenter = new OcrAttachmentListPresenter(this, this,
                this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_attachment);

        dialog = new SelectDialog(this);

        titlebar_right_iv = findViewById(R.id.titlebar_right_iv);
        mRecyclerView = findViewById(R.id.ocr_attachment_recycler_view);

        all = findViewById(R.id.ocr_attachment_all_image);
        all_btn = findViewById(R.id.ocr_attachment_all_layout);
        delete_btn = findViewById(R.id.ocr_attachment_delete);
        bottom_layout = findViewById(R.id.ocr_attachment_bottom_layout);
        bottom_info_layout = findViewById(R.id.ocr_attachment_bottom_info_layout);
        count = findViewById(R.id.ocr_attachment_count);

        DrawableTintUtils.setImageTintList(titlebar_right_iv, R.drawable.ic_add, R.color.white);
        // In read-only mode the add button and the select/delete bar are both hidden, and
        // showBottomInfo keeps the bar hidden, so nothing can be added or deleted from this
        // screen.
        titlebar_right_iv.setVisibility(mPresenter.isReadOnly ? View.GONE : View.VISIBLE);
        bottom_info_layout.setVisibility(View.GONE);
        // Delete starts disabled with the grey icon because nothing is selected yet; the same
        // disabled look is set again in onClick, onCheckClick and deleteSuccess when the selection
        // empties.
        delete_btn.setCompoundDrawablesRelativeWithIntrinsicBounds(
                DrawableTintUtils.setTintList(getResources().getDrawable(R.drawable.ic_delete), R.color.color_B9B9B9), null, null, null);
        delete_btn.setEnabled(false);
        bottom_layout.setVisibility(mPresenter.isReadOnly ? View.GONE : View.VISIBLE);
        mPresenter.setOnItemClickListener(this);

        // All three clicks land in onClick, which tells them apart by comparing the view against
        // each field.
        titlebar_right_iv.setOnClickListener(this);
        all_btn.setOnClickListener(this);
        delete_btn.setOnClickListener(this);

        dialog.setSelectClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        mPresenter.initDialog(dialog);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        // showBottomInfo runs right after getData is requested, so it counts whatever data already
        // holds at that moment.
        showLoadingDialog(null, null);
        mPresenter.getData();
        showBottomInfo();
    }

    /**
     * super is not called; the result is set and finish() closes the screen. The result code is
     * always RESULT_OK, and the presenter's info goes back under "value_info" only when it is
     * non-null.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        if (mPresenter.info != null) {
            Intent intent = new Intent();
            intent.putExtra("value_info", mPresenter.info);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; the branches below only react to
        // select-all, delete and the add button.
        super.onClick(v);

        if (v == all_btn) {
            // Select-all flips isAll and every item through selectAll. Delete is enabled when
            // everything becomes selected and disabled when everything is cleared.
            if (isAll) {
                isAll = false;
                mPresenter.selectAll(false);
                all.setImageResource(R.mipmap.checkbox_uncheck);
                delete_btn.setEnabled(false);
                delete_btn.setTextColor(getResources().getColor(R.color.color_999999));
                delete_btn.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        DrawableTintUtils.setTintList(getResources().getDrawable(R.drawable.ic_delete), R.color.color_B9B9B9), null, null, null);
            } else {
                isAll = true;
                mPresenter.selectAll(true);
                all.setImageResource(R.mipmap.checkbox_checked);
                delete_btn.setEnabled(true);
                delete_btn.setTextColor(getResources().getColor(R.color.color_333333));
                delete_btn.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        DrawableTintUtils.setTintList(getResources().getDrawable(R.drawable.ic_delete), R.color.color_333333), null, null, null);
            }

            showBottomInfo();
        } else if (v == delete_btn) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            // Deletion needs confirmation; only the positive button shows the loading dialog and
            // calls the presenter's delete.
            builder.setTitle(R.string.title_dialog).setMessage("确定要删除这些附件吗？")
                    .setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                    .setPositiveButton(R.string.confirm,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    showLoadingDialog(null, null);
                                    mPresenter.delete();
                                }
                            }).create().show();
        } else if (v == titlebar_right_iv) {
            // The add button opens the source dialog, and the chosen source arrives in
            // onSelectClick.
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    /**
     * Recomputes both bottom bars from presenter data. The select/delete bar shows only when the
     * list is non-empty and editable. The count bar is made visible, then hidden again if no item
     * is toggled. With three items of which two are toggled, num is 2, and isInvoice picks the
     * invoice or the attachment wording for that count.
     */
    private void showBottomInfo() {
        bottom_info_layout.setVisibility(View.VISIBLE);
        bottom_layout.setVisibility(mPresenter.data.size() > 0 && !mPresenter.isReadOnly ? View.VISIBLE : View.GONE);

        int num = 0;
        for (ItemInfo info : mPresenter.data) {
            if (info.toggle) {
                num++;
            }
        }

        if (num == 0) {
            bottom_info_layout.setVisibility(View.GONE);
            return;
        }

        if (mPresenter.isInvoice)
            count.setText(String.format("已选发票：%d张", num));
        else
            count.setText(String.format("已选附件：%d张", num));
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void RequestFailed(final String error_msg) {
        // The toast is posted through UIHandlerUtils, as are the bodies of showFile, deleteSuccess
        // and uploadSuccess, rather than shown directly.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                GardeVikToast.getInstance().makeText(OcrAttachmentListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onItemClick(View itemView, int position, long id, Object data) {
        // Only ItemInfo rows react, and the loading dialog is shown first. An item with an empty
        // id is downloaded straight from its url and opened by onDownloadSuccess. An item with an
        // id is handed to the presenter's reviewFile, with its object cast to a raw Map.
        if (data instanceof ItemInfo) {
            showLoadingDialog(null, null);

            ItemInfo info = (ItemInfo) data;
            if (TextUtils.isEmpty(info.id)) {
                DownloadUtil.getInstance().download(info.url, FileUtils.getSavePath(this, 1), this);
            } else {
                mPresenter.reviewFile((Map) info.object);
            }
        }
    }

    /**
     * Flips only this item and redraws only its row. Delete is enabled when checkEach() is true,
     * and the select-all icon and flag follow checkAll().
     */
    @Override
    public void onCheckClick(int position, ItemInfo info) {
        // The flag is flipped before the presenter checks run, so checkEach and checkAll see the
        // new state.
        info.toggle = !info.toggle;
        mPresenter.adapter.notifyItemChanged(position);

        if (mPresenter.checkEach()) {
            delete_btn.setEnabled(true);
            delete_btn.setTextColor(getResources().getColor(R.color.color_333333));
            delete_btn.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    DrawableTintUtils.setTintList(getResources().getDrawable(R.drawable.ic_delete), R.color.color_333333), null, null, null);
        } else {
            delete_btn.setEnabled(false);
            delete_btn.setTextColor(getResources().getColor(R.color.color_999999));
            delete_btn.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    DrawableTintUtils.setTintList(getResources().getDrawable(R.drawable.ic_delete), R.color.color_B9B9B9), null, null, null);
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
    public void showFile(final String path) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();

                // Chooses by extension: a jpg, jpeg, jepg or png path opens in IMImageActivity
                // with the path as "url". Any other path is downloaded to the save path and opened
                // by onDownloadSuccess, so the loading dialog closed just above is shown again for
                // that download.
                String type = MimeTypeMap.getFileExtensionFromUrl(path);

                // equalsIgnoreCase lets upper- or mixed-case extensions such as "PNG" match as
                // well.
                if (type.equalsIgnoreCase("jpg")
                        || type.equalsIgnoreCase("jpeg")
                        || type.equalsIgnoreCase("jepg")
                        || type.equalsIgnoreCase("png")) {
                    Intent intent = new Intent(OcrAttachmentListActivity.this, IMImageActivity.class);
                    intent.putExtra("url", path);
                    startActivity(intent);
                } else {
                    showLoadingDialog(null, null);
                    DownloadUtil.getInstance().download(path, FileUtils.getSavePath(OcrAttachmentListActivity.this, 1), OcrAttachmentListActivity.this);
                }
            }
        });
    }


    @Override
    public void deleteSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // After a delete the selection is reset in the UI: select-all goes off and delete
                // is disabled. Every row is redrawn with notifyDataSetChanged rather than by
                // single positions.
                dismissLoadingDialog();
                isAll = false;
                all.setImageResource(R.mipmap.checkbox_uncheck);
                delete_btn.setEnabled(false);
                delete_btn.setTextColor(getResources().getColor(R.color.color_999999));
                delete_btn.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        DrawableTintUtils.setTintList(getResources().getDrawable(R.drawable.ic_delete), R.color.color_B9B9B9), null, null, null);
                mPresenter.adapter.notifyDataSetChanged();
                showBottomInfo();
            }
        });
    }

    @Override
    public void uploadSuccess() {
        // Refresh as after a delete, without clearing the selection: close the loading dialog,
        // redraw all rows, recount the selection.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                showBottomInfo();
            }
        });
    }

    @Override
    public void onDownloadSuccess(String path) {
        // Opens the downloaded file by building a file Uri from its local path. This is reached
        // both for items without an id and for non-image files from showFile.
        dismissLoadingDialog();
        File file = new File(path);
        FileUtils.openFile(this, Uri.fromFile(file), path);
    }

    @Override
    public void onDownloading(int progress) {

    }

    @Override
    public void onDownloadFailed() {
        // A failed download only closes the loading dialog and shows a toast; the list and the
        // selection stay as they were.
        dismissLoadingDialog();
        GardeVikToast.getInstance().makeText(this, "下载附件失败！", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. A cancelled picker leaves no loading dialog open,
        // because onSelectClick shows none before launching it.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                /*选择图片*/
                    showLoadingDialog(null, null);

                    // Camera and album results both come back with CHOOSE_REQUEST. Each picked
                    // item adds its real path when one is present and otherwise its getPath value,
                    // so pathList holds one entry per item in pick order.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    ArrayList<String> pathList = new ArrayList<>();

                    for (LocalMedia item : selectList) {
                        String path;
                        if (TextUtils.isEmpty(item.getRealPath())) {
                            path = item.getPath();
                        } else {
                            path = item.getRealPath();
                        }
                        pathList.add(path);
                    }
                    mPresenter.uploadFile(pathList);
                    break;
                case 4147:
                /*选择文件*/
                    if (data != null) {
                        showLoadingDialog(null, null);
                        ArrayList<String>  paths = new ArrayList<>();
                        // A single file comes back as getData, and several come back as ClipData
                        // because the picker allowed multiple selection. Uris that
                        // FileUtils.getPath cannot turn into a path are skipped, and if none
                        // remain the loading dialog is closed instead of uploading. A null data
                        // intent shows nothing and uploads nothing.
                        if (data.getData() != null) {
                            Uri uri = data.getData();
                            String path = FileUtils.getPath(this, uri);
                            if (!TextUtils.isEmpty(path)) {
                                paths.add(path);
                                mPresenter.uploadFile(paths);
                            } else {
                                dismissLoadingDialog();
                            }
                        } else {
                            ClipData datas = data.getClipData();
                            if (datas != null) {
                                for (int i = 0; i < datas.getItemCount(); i++) {
                                    ClipData.Item item = datas.getItemAt(i);
                                    Uri uri = item.getUri();
                                    String path = FileUtils.getPath(this, uri);
                                    if (!TextUtils.isEmpty(path)) {
                                        paths.add(path);
                                    }
                                }
                            }
                            if (paths.isEmpty()) {
                                dismissLoadingDialog();
                            } else {
                                mPresenter.uploadFile(paths);
                            }
                        }

                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onSelectClick(View v) {
        // Each source is answered in onActivityResult. Camera and album use CHOOSE_REQUEST, and
        // the album allows up to 9 images loaded through the Glide engine. The system file picker
        // uses request code 4147 and asks for openable files of any type, with multiple selection
        // allowed.
        switch (v.getId()) {
            case R.id.select_photo:
                PictureSelector.create(this)
                        .openCamera(PictureMimeType.ofImage())
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;

            case R.id.select_album:
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .selectionMode(PictureConfig.MULTIPLE)
                        .maxSelectNum(9)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;

            case R.id.select_file:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");//设置类型，任意类型，任意后缀
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,true);
                startActivityForResult(intent, 4147);
                break;
        }

        // The source dialog is dismissed after every click, including a view id that matches no
        // case.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
