/*
 * Shows a schedule's attachments in a list and lets the user open them, add photos or PDFs, and,
 * in edit mode, delete them. The presenter owns the adapter, the attachments list and the isEdit
 * and isCPQ flags; the activity wires the listeners and reacts to the presenter's callbacks. Each
 * async step first shows the loading dialog, which onSuccess, showFile, RequestFailed,
 * onDownloadSuccess or onDownloadFailed then closes. Adding goes through SelectDialog: the photo
 * picker or the PDF chooser returns in onActivityResult, which passes a local path to
 * mPresenter.uploadFile. Pressing back returns the presenter's attachments as the "value_info"
 * result extra.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.Constant;
import com.gardevik.common.DownloadUtil;
import com.gardevik.common.FileUtils;
import com.gardevik.common.GlideEngine;
import com.gardevik.common.MD5Util;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.selectdialog.SelectDialog;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsTitlebarListActivity;
import com.gardevik.glodonmain.platform.view.activity.IMImageActivity;
import com.gardevik.glodonmain.staff.presenter.ScheduleAttachmentListPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IScheduleAttachmentListView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

public class ScheduleAttachmentListActivity extends AbsTitlebarListActivity implements IScheduleAttachmentListView, DownloadUtil.OnDownloadListener, SelectDialog.OnSelectClickListener, AbsBaseViewHolder.OnItemLongClickListener {

    private ScheduleAttachmentListPresenter mPresenter; // AT层对象
    public SelectDialog dialog; // 选择框
    /**
     * Titlebar "add" button that opens the photo/file chooser; it is made visible only when the
     * presenter is in edit mode.
     */
    private AppCompatTextView titlebar_right_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be created before initView and initData, because both read presenter fields
        // (isEdit, adapter).
        mPresenter = new ScheduleAttachmentListPresenter(this, this, this);
        initView();
        initData();
    }

    /**
     * 初始化Titlebar上的控件
     */
    @Override
    protected void initView() {
        setTitlebar(R.string.title_attachment);
        titlebar_right_tv = findViewById(R.id.titlebar_right_tv);
        titlebar_right_tv.setText(R.string.add);
        if (mPresenter.isEdit) {
            titlebar_right_tv.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the add button for read-only lists while keeping its space in the
            // titlebar layout.
            titlebar_right_tv.setVisibility(View.INVISIBLE);
        }
        dialog = new SelectDialog(this);
        dialog.setSelectClickListener(this);
        // The activity itself is the click listener; onClick tells this button apart by comparing
        // the view reference.
        titlebar_right_tv.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
        // Long-click deletion is registered only in edit mode, so a read-only list offers no
        // delete prompt.
        if (mPresenter.isEdit) {
            mPresenter.setOnItemLongClickListener(this);
        }
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        mPresenter.initData();
        // Runs after initData so the presenter can fill the chooser dialog created in initView.
        mPresenter.initDialog(dialog);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base class handles its own views in super.onClick; here only the add button is
        // handled, by showing the chooser.
        if (v == titlebar_right_tv) {
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    /**
     * 点击返回按钮
     */
    @Override
    public void onBackPressed() {
        // Back always finishes with RESULT_OK and the presenter's current attachments, so the
        // caller gets the list as changed by uploads and deletes, even if nothing changed.
        Intent intent = new Intent();
        intent.putExtra("value_info", mPresenter.attachments);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // Posted through UIHandlerUtils so the dialog and toast are touched on the UI thread,
        // whatever thread the presenter reports from.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(ScheduleAttachmentListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onItemClick(View v, int position, long curItemId, Object object) {
        // Only ItemInfo rows react; any other object is ignored and no loading dialog is shown.
        if (object instanceof ItemInfo) {
            showLoadingDialog(null, null);
            ItemInfo itemInfo = (ItemInfo) object;
            // In CPQ mode the relative url is prefixed with the CPQ base URL and signed: e.g. base
            // + "/f/a.pdf" gets "?g-signature=" plus the uppercase MD5 of that full URL followed
            // by "&appKey=" and the key. The file is saved under the item's title.
            if (mPresenter.isCPQ) {
                String url = Constant.GARDEVIK_BASE_CPQ_URL + itemInfo.url;
                String signature = MD5Util.encrypt(url + "&appKey=" + "APP_KEY_PLACEHOLDER").toUpperCase();
                url = url + "?" + "g-signature" + "=" + signature;
                DownloadUtil.getInstance().download(url, FileUtils.getSavePath(this, 1), itemInfo.title, 0, this);
            } else {
                // Without a server id the url decides: anything starting with "http" (so "https"
                // too) is downloaded as given, anything else is used as a local file path.
                if (TextUtils.isEmpty(itemInfo.id)) {
                    if (itemInfo.url.startsWith("http")) {
                        DownloadUtil.getInstance().download(itemInfo.url, FileUtils.getSavePath(this, 1), this);
                    } else {
                        dismissLoadingDialog();
                        // The extension is the text after the last dot, matched ignoring case:
                        // "IMG_1.JPG" gives "JPG". A path with no dot gives lastIndexOf -1, so
                        // substring(0) returns the whole path, which matches no image type.
                        String endText = itemInfo.url.substring(itemInfo.url.lastIndexOf(".") + 1);
                        if (endText.equalsIgnoreCase("jpg") || endText.equalsIgnoreCase("jpeg") || endText.equalsIgnoreCase("jepg") || endText.equalsIgnoreCase("png")) {
                            Intent intent = new Intent(this, IMImageActivity.class);
                            intent.putExtra("file_path", itemInfo.url);
                            startActivity(intent);
                        } else {
                            // Local non-image files need no download and go straight to
                            // onDownloadSuccess, which closes the dialog and opens the path.
                            onDownloadSuccess(itemInfo.url);
                        }
                    }
                } else {
                    // Items with an id are fetched from the attachment endpoint with the id
                    // appended.
                    DownloadUtil.getInstance().download(Constant.GARDEVIK_ATTACHEMNT_URL + itemInfo.id, FileUtils.getSavePath(this, 1), this);
                }
            }
        }
    }

    @Override
    public void onItemLongClick(View v, int position, long curItemId, Object object) {
        // Deletion is confirmed first; the loading dialog shown on confirm is closed by onSuccess
        // or RequestFailed.
        if (object instanceof ItemInfo) {
            final ItemInfo item = (ItemInfo) object;
            // 删除已有文件
            new CustomDialog.Builder(this)
                    .setTitle(R.string.title_dialog)
                    .setMessage("是否真的要删除该附件？")
                    .setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            })
                    .setPositiveButton(R.string.confirm,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    showLoadingDialog(null, null);
                                    mPresenter.deleteFile(item.id);
                                }
                            }).create().show();
        }
    }

    @Override
    public void PermissionDoNext(int request_tag, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onDownloadSuccess(String pathName) {
        dismissLoadingDialog();
        File file = new File(pathName);
        FileUtils.openFile(ScheduleAttachmentListActivity.this, Uri.fromFile(file), pathName);
    }

    @Override
    public void onDownloading(int progress) {
    }

    @Override
    public void onDownloadFailed() {
        dismissLoadingDialog();
        GardeVikToast.getInstance().makeText(this, "下载附件失败！", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Matches the picker request in onSelectClick. Selection mode SINGLE allows one
                // image, so only the first entry is used. The real path is preferred and getPath is
                // the fallback when it is empty.
                case PictureConfig.CHOOSE_REQUEST: // 相册图片
                    // Shown before the upload; the presenter's onSuccess or RequestFailed callback
                    // closes it.
                    showLoadingDialog(null, null);
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    String imgPath;
                    if (TextUtils.isEmpty(selectList.get(0).getRealPath())) {
                        imgPath = selectList.get(0).getPath();
                    } else {
                        imgPath = selectList.get(0).getRealPath();
                    }
                    mPresenter.uploadFile(imgPath);
                    break;
                // 4147 is the request code the PDF chooser is started with in onSelectClick. A
                // null result does nothing, and a Uri that FileUtils cannot turn into a path
                // closes the dialog without uploading.
                case 4147: // 文件
                    if (data != null) {
                        showLoadingDialog(null, null);
                        Uri uri = data.getData();
                        String path = FileUtils.getPath(this, uri);
                        if (!TextUtils.isEmpty(path)) {
                            mPresenter.uploadFile(path);
                        } else {
                            dismissLoadingDialog();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onSelectClick(View v) {
        switch (v.getId()) {
            case R.id.select_photo: {
                // Photo option: the gallery shows images only, single selection, with the result
                // delivered under PictureConfig.CHOOSE_REQUEST.
                PictureSelector.create(ScheduleAttachmentListActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .selectionMode(PictureConfig.SINGLE)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
            break;
            case R.id.select_file: {
                // File option: the system chooser is limited to PDF, and CATEGORY_OPENABLE
                // restricts it to content that can be opened as a stream.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);//ACTION_GET_CONTENT
                intent.setType("application/pdf");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, 4147);
            }
            break;
        }
        // The chooser is dismissed after any click, including ids not handled above.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // Redraws the whole list from the presenter's adapter after an upload or delete.
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void showFile(final String path) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // getFileExtensionFromUrl returns "" when no extension is found, so such paths
                // fall to the download branch. Images open by remote "url" here, whereas
                // onItemClick passes local images as "file_path".
                String endText = MimeTypeMap.getFileExtensionFromUrl(path);
                if (endText.equalsIgnoreCase("jpg")
                        || endText.equalsIgnoreCase("jpeg")
                        || endText.equalsIgnoreCase("jepg")
                        || endText.equalsIgnoreCase("png")) {
                    Intent intent = new Intent(ScheduleAttachmentListActivity.this,
                            IMImageActivity.class);
                    intent.putExtra("url", path);
                    startActivity(intent);
                } else {
                    // The dialog closed above is shown again for the download, and the
                    // DownloadUtil callbacks close it.
                    showLoadingDialog(null, null);
                    DownloadUtil.getInstance().download(
                            path,
                            FileUtils.getSavePath(ScheduleAttachmentListActivity.this,
                                    1),
                            ScheduleAttachmentListActivity.this);
                }
            }
        });
    }
}
