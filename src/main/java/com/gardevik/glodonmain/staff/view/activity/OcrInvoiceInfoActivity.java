/*
 * Displays one invoice held by OcrInvoiceInfoPresenter and drives recognition, manual entry,
 * online checking, saving, deleting and attachments for it. Views are built only once storage
 * access is in place, either right away in onCreate or later from the permission or settings
 * callback. User actions start presenter work behind a loading dialog, and the presenter answers
 * through the IOcrInvoiceInfoView callbacks. Each callback posts to the UI thread, dismisses the
 * dialog and redraws. The presenter's curForm and curPosition, set when a row is tapped or
 * scanned, tell the pickers, value list and scanner results which field and adapter row to update.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gardevik.api.db.bean.OcrInvoiceInfo;
import com.gardevik.api.db.bean.OcrInvoiceItem;
import com.gardevik.api.db.bean.ValueInfo;
import com.gardevik.common.DownloadUtil;
import com.gardevik.common.FileUtils;
import com.gardevik.common.GlideEngine;
import com.gardevik.common.PermissionUtils;
import com.gardevik.common.ScanUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.PickerView.OptionsPickerView;
import com.gardevik.common.widget.PickerView.TimePickerView;
import com.gardevik.common.widget.selectdialog.SelectDialog;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.view.activity.IMImageActivity;
import com.gardevik.glodonmain.platform.view.activity.ScanActivity;
import com.gardevik.glodonmain.sales.view.activity.ValueListActivity;
import com.gardevik.glodonmain.staff.presenter.OcrInvoiceInfoPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IOcrInvoiceInfoView;
import com.gardevik.glodonmain.utils.InvoiceUtils;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows one invoice from the presenter's state and drives recognition, manual entry, checking,
 * saving, deleting and attachments for it. Request codes used here: 1 value list, 2 all-files
 * access settings, 3 attachment list, PictureConfig.CHOOSE_REQUEST picture selector, 4147 file
 * picker. Any other code is read as a scan result.
 */
public class OcrInvoiceInfoActivity extends AbsNormalTitlebarActivity implements IOcrInvoiceInfoView, OptionsPickerView.OnOptionsSelectListener, TimePickerView.OnTimeSelectListener, AbsBaseViewHolder.OnItemClickListener, DownloadUtil.OnDownloadListener, SelectDialog.OnSelectClickListener {

    /**
     * Source chooser for the invoice image itself (album, camera or file). Its clicks and those of
     * attachmentDialog both arrive in onSelectClick, which dismisses both.
     */
    private SelectDialog dialog;

    /**
     * Source chooser for extra attachments. Shown only from the add-attachment button, which first
     * sets isAddAttachment so the picker result is uploaded rather than recognised.
     */
    public SelectDialog attachmentDialog;

    private RelativeLayout photo_layout;
    private RelativeLayout image_layout;
    private RelativeLayout attachment_layout;
    private AppCompatTextView left_btn;
    private AppCompatTextView right_btn;
    private AppCompatTextView attachment_content;
    private AppCompatTextView title_right_tv;
    private AppCompatTextView attachment_add;
    private AppCompatImageView image;
    private AppCompatTextView type;
    private AppCompatTextView add;
    private LinearLayout btn_layout;
    private RecyclerView mRecyclerView;

    /**
     * Holds the invoice, the form rows, the adapter and the current form and position. Every view
     * callback reads and writes its public fields directly, so it must exist before initView runs.
     */
    private OcrInvoiceInfoPresenter mPresenter;
    /**
     * Single picker reused for every RADIO field. Its list is refilled from the tapped form's
     * options before each show, so index options1 in onOptionsSelect lines up with that form's
     * option list.
     */
    private OptionsPickerView<String> options;
    private TimePickerView datePickerView;
    private TimePickerView timePickerView;

    /**
     * Formats for the DATE and TIME pickers. onTimeSelect picks one according to isDate.
     */
    private SimpleDateFormat dateSDF;
    private SimpleDateFormat timeSDF;

    /**
     * True while the date picker is showing and false for the time picker. Set in onItemClick just
     * before the picker opens, because both pickers report through the same onTimeSelect.
     */
    private boolean isDate;

    /**
     * Chooses what a PictureConfig.CHOOSE_REQUEST result means. When true, the picked images are
     * uploaded as attachments. When false, the first picked image is sent for recognition.
     */
    private boolean isAddAttachment;

    /**
     * Set once the attachment list screen returns an updated invoice, so that back navigation
     * hands that invoice to the caller instead of just closing.
     */
    private boolean needReturn;

    /**
     * The layout is set, then the base setup runs, then the presenter is created. initView and
     * initData both read presenter state, so they run only afterwards, and only once storage
     * access is confirmed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invoice_result);
        super.onCreate(savedInstanceState);
        mPresenter = new OcrInvoiceInfoPresenter(this, this, this);
        dateSDF = new SimpleDateFormat("yyyy-MM-dd");
        timeSDF = new SimpleDateFormat("HH:mm");
        // From Android 11 on, all-files access is needed. Without it the settings screen opens
        // with request code 2, and onActivityResult builds the views on return. Until then the
        // screen stays unpopulated.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                initView();
                initData();
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 2);
            }
        } else {
            // From Android 6 to 10, runtime read and write permissions are checked. A missing
            // grant is requested with code 1, and PermissionDoNext continues from there. Older
            // versions grant these at install, so setup runs at once.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (PermissionUtils.CheckPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    initView();
                    initData();
                } else {
                    PermissionUtils.RequestPermissions(this, 1, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }

            } else {
                initView();
                initData();
            }
        }
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.invoice_info);
        title_right_tv = findViewById(R.id.titlebar_right_tv);
        photo_layout = findViewById(R.id.invoice_result_photo_layout);
        image_layout = findViewById(R.id.invoice_result_image_layout);
        attachment_layout = findViewById(R.id.invoice_result_attachment_layout);
        attachment_content = findViewById(R.id.invoice_result_attachment_content);
        attachment_add = findViewById(R.id.invoice_result_attachment_add);
        image = findViewById(R.id.invoice_result_image);
        type = findViewById(R.id.invoice_result_type);
        add = findViewById(R.id.invoice_result_add);
        btn_layout = findViewById(R.id.invoice_result_btn_layout);
        left_btn = findViewById(R.id.invoice_result_btn_left);
        right_btn = findViewById(R.id.invoice_result_btn_right);
        mRecyclerView = findViewById(R.id.invoice_result_recycler_view);
        // In flow mode with flow data present, the title action deletes the invoice. Otherwise it
        // opens the sample image, and is hidden for three specific type codes.
        if (MainApplication.isFlow && mPresenter.flowInfo != null) {
            title_right_tv.setText(R.string.delete);
            title_right_tv.setVisibility(View.VISIBLE);
        } else {
            title_right_tv.setText("查看票样");
            if (mPresenter.type.equalsIgnoreCase("28") || mPresenter.type.equalsIgnoreCase("10") || mPresenter.type.equalsIgnoreCase("08")) {
                title_right_tv.setVisibility(View.GONE);
            } else {
                title_right_tv.setVisibility(View.VISIBLE);
            }
        }
        // The photo placeholder is sized to a third of the screen height. For example, a height of
        // 1920 gives 640 pixels.
        ViewGroup.LayoutParams params_bitmap = photo_layout.getLayoutParams();
        params_bitmap.height = (int) (MainApplication.SCREEN_HEIGHT / 3.0F);

        dialog = new SelectDialog(this);

        attachmentDialog = new SelectDialog(this);

        options = new OptionsPickerView<>(this);
        options.setOnoptionsSelectListener(this);

        datePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        datePickerView.initPicker();

        timePickerView = new TimePickerView(this, TimePickerView.Type.HOURS_MINS);
        timePickerView.initPicker();
        // Shows the invoice type text the presenter prepared. onSuccess refreshes it later,
        // because the type can change after recognition.
        type.setText(mPresenter.fplx);
        // Manual entry starts with the photo placeholder and no attachments. Only the right button
        // is offered, and its label becomes the check label for types that
        // InvoiceUtils.isExInvoice accepts. Only type 22 gets the add-detail-row button.
        if (mPresenter.isHandWork) {
            photo_layout.setVisibility(View.VISIBLE);
            image_layout.setVisibility(View.GONE);
            attachment_layout.setVisibility(View.GONE);
            left_btn.setVisibility(View.GONE);
            if (InvoiceUtils.isExInvoice(mPresenter.type)) {
                right_btn.setText("查验");
            }
            if (mPresenter.type.equalsIgnoreCase("22")) {
                add.setVisibility(View.VISIBLE);
            }
        } else {
            // Read-only hides both buttons and shows the attachment area only when attachments
            // exist. Edit mode offers save, plus check when the type is checkable and cyzt is not
            // "1". Otherwise only the modify button shows, and pressing it turns on editing.
            if (mPresenter.isReadOnly) {
                btn_layout.setVisibility(View.GONE);
                if (mPresenter.info.getAttachments() != null && mPresenter.info.getAttachments().size() > 0) {
                    attachment_layout.setVisibility(View.VISIBLE);
                } else {
                    attachment_layout.setVisibility(View.GONE);
                }
            } else if (mPresenter.isEdit) {
                if (InvoiceUtils.isExInvoice(mPresenter.info.getFplx()) && !mPresenter.info.getCyzt().equalsIgnoreCase("1")) {
                    left_btn.setVisibility(View.VISIBLE);
                    left_btn.setText("查验");
                } else {
                    left_btn.setVisibility(View.GONE);
                }
                right_btn.setVisibility(View.VISIBLE);
                right_btn.setText(R.string.save);
            } else {
                right_btn.setVisibility(View.GONE);
                left_btn.setVisibility(View.VISIBLE);
                left_btn.setText(R.string.modify);
            }
            photo_layout.setVisibility(View.GONE);
            image_layout.setVisibility(View.VISIBLE);
            showImage();
        }
        // Runs after the mode branches so that the attachment count and the add button reflect the
        // current invoice.
        initAttachment();
        left_btn.setOnClickListener(this);
        right_btn.setOnClickListener(this);
        image.setOnClickListener(this);
        add.setOnClickListener(this);
        title_right_tv.setOnClickListener(this);
        photo_layout.setOnClickListener(this);
        attachment_layout.setOnClickListener(this);
        attachment_add.setOnClickListener(this);
        timePickerView.setOnTimeSelectListener(this);
        datePickerView.setOnTimeSelectListener(this);
        options.setOnoptionsSelectListener(this);
        dialog.setSelectClickListener(this);
        attachmentDialog.setSelectClickListener(this);
        mPresenter.setOnItemClickListener(this);
    }

    /**
     * Fills the form through the presenter, wires both chooser dialogs and the RADIO picker, and
     * attaches the presenter's adapter. It then starts the first load behind a loading dialog that
     * a presenter callback dismisses.
     */
    @Override
    protected void initData() {
        mPresenter.initData();
        mPresenter.initDialog(dialog);
        mPresenter.initAttachmentDialog(attachmentDialog);
        options.setPicker(mPresenter.optionList);
        options.setCyclic(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        showLoadingDialog(null, null);
        // When attachments have not been loaded yet for a recognised invoice, they are fetched
        // first. Manual entry and invoices that already have attachments go straight to getData.
        if (mPresenter.info.getAttachments() == null && !mPresenter.isHandWork) {
            mPresenter.getAttachment();
        } else {
            mPresenter.getData();
        }
    }

    /**
     * Leaving a manual entry asks the presenter to delete it. deleteSuccess then finishes or
     * stays, depending on presenter.needFinish. Otherwise, if the attachment list changed the
     * invoice, the updated invoice is returned to the caller with RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        if (mPresenter.isHandWork) {
            showLoadingDialog(null, null);
            mPresenter.deleteInvoice(true);
        } else {
            if (needReturn) {
                Intent intent = new Intent();
                intent.putExtra("value_info", mPresenter.info);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Sends each clickable view to its action. The right and left buttons branch on their current
     * label text, so the labels set elsewhere in this class act as the button's state.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == image) {
            // PDF and URL files are opened as documents. A remote path is downloaded to the save
            // folder first, while a local path goes straight to onDownloadSuccess, which also
            // handles the download result. OFD files only show a toast. Anything else is shown as
            // an image, passed as "url" when it starts with http and as "file_path" otherwise.
            if (mPresenter.fileType.equalsIgnoreCase("pdf") || mPresenter.fileType.equalsIgnoreCase("url")) {
                if (mPresenter.path.startsWith("http")) {
                    showLoadingDialog(null, null);
                    DownloadUtil.getInstance().download(mPresenter.path, FileUtils.getSavePath(this, 1), this);
                } else {
                    onDownloadSuccess(mPresenter.path);
                }
            } else if (mPresenter.fileType.equalsIgnoreCase("ofd")) {
                GardeVikToast.getInstance().makeText(this, "请下载数", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(this, IMImageActivity.class);
                if (mPresenter.path.startsWith("http")) {
                    intent.putExtra("url", mPresenter.path);
                } else {
                    intent.putExtra("file_path", mPresenter.path);
                }
                startActivity(intent);
            }
        } else if (v == add) {
            // Adds a detail row and an empty detail map together, so the adapter rows and info
            // details grow in step. onItemDeleteClick shrinks both in the same way.
            mPresenter.data.add(mPresenter.field.getDetail_form());
            mPresenter.info.getDetails().add(new HashMap<String, String>());
            mPresenter.adapter.notifyItemInserted(mPresenter.data.size() - 1);
            mRecyclerView.smoothScrollToPosition(mPresenter.data.size() - 1);
        } else if (v == photo_layout) {
            isAddAttachment = false;
            if (dialog != null) {
                dialog.show();
            }
        } else if (v == right_btn) {
            // The loading dialog is raised before the label switch. Each branch that starts no
            // presenter call dismisses it itself, and presenter calls dismiss it in their
            // callbacks.
            showLoadingDialog(null, null);
            switch (right_btn.getText().toString()) {
                case "保存":
                    // Saving needs an uploaded image for manual entry. It also needs a non-empty
                    // ylzd that is not the one excluded literal. Only then does saveInvoice run,
                    // and its answer comes through onSaveSuccess.
                    if (mPresenter.isHandWork && TextUtils.isEmpty(mPresenter.path)) {
                        dismissLoadingDialog();
                        GardeVikToast.getInstance().makeText(this, "请先上传发票影像", Toast.LENGTH_SHORT).show();
                    } else if (!TextUtils.isEmpty(mPresenter.info.getYlzd()) && !mPresenter.info.getYlzd().equalsIgnoreCase("其他")) {
                        mPresenter.saveInvoice();
                    } else {
                        dismissLoadingDialog();
                        GardeVikToast.getInstance().makeText(this, "摘要不可为空或其他", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "查验":
                    // Checking needs an image path. For checkable types, checkInput must agree
                    // with the chosen type first, and on a mismatch it shows its own dialog. Other
                    // types are checked at once. The result arrives in onCheckSuccess.
                    if (!TextUtils.isEmpty(mPresenter.path)) {
                        if (InvoiceUtils.isExInvoice(mPresenter.info.getFplx())) {
                            if (checkInput()) {
                                mPresenter.checkInvoice();
                            } else {
                                dismissLoadingDialog();
                            }
                        } else {
                            if (!InvoiceUtils.isExInvoice(mPresenter.info.getFplx())) {
                                mPresenter.checkInvoice();
                            }
                        }
                    } else {
                        dismissLoadingDialog();
                        GardeVikToast.getInstance().makeText(this, "请先上传发票影像", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        } else if (v == left_btn) {
            switch (left_btn.getText().toString()) {
                // Modify turns the adapter into edit mode and shows save on the right. Cancel
                // modify turns editing off again and hides save. The data set is redrawn after
                // every left-button action so rows switch mode.
                case "修改":
                    mPresenter.adapter.setEdit(true);
                    right_btn.setVisibility(View.VISIBLE);
                    right_btn.setText("保存");
                    left_btn.setText("取消修改");
                    break;
                case "查验":
                    showLoadingDialog(null, null);
                    if (!TextUtils.isEmpty(mPresenter.path)) {
                        if (InvoiceUtils.isExInvoice(mPresenter.info.getFplx())) {
                            if (checkInput()) {
                                mPresenter.checkInvoice();
                            } else {
                                dismissLoadingDialog();
                            }
                        } else {
                            if (!InvoiceUtils.isExInvoice(mPresenter.info.getFplx())) {
                                mPresenter.checkInvoice();
                            }
                        }
                    } else {
                        dismissLoadingDialog();
                        GardeVikToast.getInstance().makeText(this, "请先上传发票影像", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "取消修改":
                    mPresenter.adapter.setEdit(false);
                    right_btn.setVisibility(View.GONE);
                    left_btn.setText("修改");
                    break;
            }
            mPresenter.adapter.notifyDataSetChanged();
        } else if (v == title_right_tv) {
            // The title action follows the same rule as in initView: delete the flow invoice in
            // flow mode, otherwise open the sample image whose address onSuccess builds.
            if (MainApplication.isFlow && mPresenter.flowInfo != null) {
                showLoadingDialog(null, null);
                mPresenter.deleteFlowInvoice(true);
            } else {
                Intent intent = new Intent(this, IMImageActivity.class);
                intent.putExtra("url", mPresenter.example_url);
                startActivity(intent);
            }
        } else if (v == attachment_layout) {
            // Opens the attachment list with request code 3. An invoice it returns replaces the
            // presenter's copy in onActivityResult.
            Intent intent = new Intent(this, OcrAttachmentListActivity.class);
            intent.putExtra("is_read_only", mPresenter.isReadOnly);
            intent.putExtra("value_info", mPresenter.info);
            startActivityForResult(intent, 3);
        } else if (v == attachment_add) {
            isAddAttachment = true;
            if (attachmentDialog != null) {
                attachmentDialog.show();
            }
        }
    }

    /**
     * Derives an invoice type from the code fpdm and compares it with the type chosen for the
     * invoice. A 10-character code is read by its eighth character: '3' or '6' gives "04", and
     * anything else gives "01". A 12-character code starting with a digit other than '0' gives
     * "03". One starting with '0' is read by its last two characters: "11" gives "10", "06" or
     * "07" gives "11", "12" gives "14", and "13" gives "08". Any other ending, or any other
     * length, keeps the chosen type and so passes.
     */
    private boolean checkInput() {
        boolean result = false;
        String fpdm;
        String fplx = mPresenter.info.getFplx();
        fpdm = mPresenter.info.getFpdm();
        // An empty code fails at once with a toast, and no dialog is shown.
        if (TextUtils.isEmpty(fpdm)) {
            result = false;
            GardeVikToast.getInstance().makeText(this, "发票代码不可为空", Toast.LENGTH_SHORT).show();
        } else {
            if (fpdm.length() == 10) {
                // For example, "1234567390" has '3' at index 7, so it maps to "04". If the invoice
                // was entered as "01", the mismatch dialog appears and false is returned.
                if (fpdm.substring(7, 8).equalsIgnoreCase("3") || fpdm.substring(7, 8).equalsIgnoreCase("6")) {
                    fplx = "04";
                } else if (fpdm.substring(7, 8).equalsIgnoreCase("2") || fpdm.substring(7, 8).equalsIgnoreCase("7")) {
                    fplx = "01";
                } else {
                    fplx = "01";
                }
            } else if (fpdm.length() == 12) {
                String str_1 = fpdm.substring(0, 1);
                String str_12 = fpdm.substring(10, 12);
                if ("0".equalsIgnoreCase(str_1)) {
                    if ("11".equalsIgnoreCase(str_12)) {
                        fplx = "10";
                    }
                    if ("06".equalsIgnoreCase(str_12) || "07".equalsIgnoreCase(str_12)) {
                        fplx = "11";
                    }
                    if ("12".equalsIgnoreCase(str_12)) {
                        fplx = "14";
                    }
                    if ("13".equalsIgnoreCase(str_12)) {
                        fplx = "08";
                    }
                } else {
                    fplx = "03";
                }
            }
            // On a mismatch, the dialog names the derived type through a temporary OcrInvoiceInfo.
            // Modify just closes the dialog so the user can fix the code or type, while quit
            // closes the whole screen. The caller gets false in both cases.
            if (fplx.equalsIgnoreCase(mPresenter.info.getFplx())) {
                result = true;
            } else {
                OcrInvoiceInfo info = new OcrInvoiceInfo();
                info.setFplx(fplx);
                String error = "您输入的发票类型为 " + InvoiceUtils.getFplx(info) + " 与所选类型不符，请重新选择发票类型或修改发票代码";
                CustomDialog dialog = new CustomDialog.Builder(this).setTitle(R.string.title_dialog).setMessage(error).setPositiveButton(R.string.modify, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.quit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).create();
                dialog.show();
            }
        }
        return result;
    }

    /**
     * Shows the add-attachment button unless read-only. It also writes the attachment count label,
     * counting zero for manual entry. This method only ever makes the attachment area visible;
     * hiding it is left to initView.
     */
    private void initAttachment() {
        attachment_add.setVisibility(mPresenter.isReadOnly ? View.GONE : View.VISIBLE);
        int size = 0;
        if (mPresenter.info.getAttachments() != null && mPresenter.info.getAttachments().size() > 0 && !mPresenter.isHandWork) {
            attachment_layout.setVisibility(View.VISIBLE);
            size = mPresenter.info.getAttachments().size();
        }
        // The grey span starts after the label prefix and runs to the end, so only the bracketed
        // count is coloured. For example, with 3 attachments the span covers "(3)" from index 2 to
        // 5.
        String attachment_name = "附件" + "(" + size + ")";
        SpannableString ss = new SpannableString(attachment_name);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_666666)), "附件".length(), ss.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        attachment_content.setText(ss);
    }

    /**
     * PDF and URL files show a PDF icon and OFD files an OFD icon. Any other file type is loaded
     * as the image itself, as a URL when the path starts with http and as a local file otherwise.
     */
    private void showImage() {
        if (mPresenter.fileType.equalsIgnoreCase("pdf") || mPresenter.fileType.equalsIgnoreCase("url")) {
            Glide.with(this).asDrawable().load(R.mipmap.ic_pdf).into(image);
        } else if (mPresenter.fileType.equalsIgnoreCase("ofd")) {
            Glide.with(this).asDrawable().load(R.mipmap.ic_ofd).into(image);
        } else {
            Glide.with(this).asDrawable().load(mPresenter.path.startsWith("http") ? mPresenter.path : new File(mPresenter.path)).into(image);
        }
    }


    /**
     * Receives the result of the storage permission request from onCreate. Setup continues only if
     * every returned grant is PERMISSION_GRANTED. An empty grant array passes the loop and so also
     * continues. Any other request code only shows the failure toast.
     */
    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {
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
                GardeVikToast.getInstance().makeText(this, "存储权限获取失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            GardeVikToast.getInstance().makeText(this, "存储权限获取失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Presenter failures arrive off the UI thread, so the work is posted. If an image is already
     * attached it stays on show, and manual entry stays editable with the current invoice so the
     * user can finish by hand.
     */
    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(OcrInvoiceInfoActivity.this, error_msg, Toast.LENGTH_SHORT).show();
                if (!TextUtils.isEmpty(mPresenter.path) && !TextUtils.isEmpty(mPresenter.fileType)) {
                    photo_layout.setVisibility(View.GONE);
                    image_layout.setVisibility(View.VISIBLE);
                    showImage();

                    if (mPresenter.isHandWork) {
                        mPresenter.adapter.setEdit(true);
                        mPresenter.adapter.setInfo(mPresenter.info);
                        mPresenter.adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Called after data or attachments load. Refreshes the count, type text and sample image
     * address from the presenter's current type. When an image exists it is shown, and manual
     * entry switches the adapter to edit mode on the current invoice.
     */
    @Override
    public void onSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                initAttachment();
                type.setText(mPresenter.fplx);
                mPresenter.example_url = "http://invoice-static.example/invoice_sample/" + mPresenter.type + ".png";
                if (!TextUtils.isEmpty(mPresenter.path) && !TextUtils.isEmpty(mPresenter.fileType)) {
                    photo_layout.setVisibility(View.GONE);
                    image_layout.setVisibility(View.VISIBLE);
                    showImage();

                    if (mPresenter.isHandWork) {
                        mPresenter.adapter.setEdit(true);
                        mPresenter.adapter.setInfo(mPresenter.info);
                    }
                }

                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The presenter reports that this invoice was already recognised. Confirming deletes all of it
     * through the presenter, and the result arrives in deleteSuccess or removeSuccess.
     */
    @Override
    public void onRepeatError() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                new CustomDialog.Builder(OcrInvoiceInfoActivity.this)
                        .setTitle(R.string.title_dialog)
                        .setMessage("发票已重复识别，不可再次手工录入。")
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mPresenter.deleteAllInvoice(true);
                            }
                        })
                        .create()
                        .show();
            }
        });
    }


    /**
     * Recognition filled presenter.info. The adapter shows it in edit mode so the user can correct
     * fields, and the placeholder gives way to the image.
     */
    @Override
    public void onDiscernSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.setInfo(mPresenter.info);
                mPresenter.adapter.setEdit(true);
                mPresenter.adapter.notifyDataSetChanged();
                photo_layout.setVisibility(View.GONE);
                image_layout.setVisibility(View.VISIBLE);
                showImage();
            }
        });
    }

    /**
     * For types "10" and "08", the only option is to confirm, which deletes the invoice. For other
     * types, confirm adopts the recognised type as the presenter's type and type text and reloads
     * the form through getData. Cancel deletes the invoice with false.
     */
    @Override
    public void onDiscernError(final String error) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                CustomDialog.Builder builder = new CustomDialog.Builder(OcrInvoiceInfoActivity.this);
                if (mPresenter.info.getFplx().equalsIgnoreCase("10") || mPresenter.info.getFplx().equalsIgnoreCase("08")) {
                    builder.setTitle(R.string.title_dialog)
                            .setMessage(error)
                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    showLoadingDialog(null, null);
                                    mPresenter.deleteInvoice(true);
                                }
                            })
                            .create()
                            .show();
                } else {
                    builder.setTitle(R.string.title_dialog)
                            .setMessage(error)
                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    showLoadingDialog(null, null);
                                    mPresenter.type = mPresenter.info.getFplx();
                                    mPresenter.fplx = InvoiceUtils.getFplx(mPresenter.info);
                                    mPresenter.getData();
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    showLoadingDialog(null, null);
                                    mPresenter.deleteInvoice(false);
                                }
                            })
                            .create()
                            .show();
                }
            }
        });
    }

    /**
     * A non-empty error means the check did not pass. Field tips turn on, the left button offers
     * another check, and the right button becomes save so the user can still save. An empty error
     * means the check passed, so tips are cleared and only save remains.
     */
    @Override
    public void onCheckSuccess(final String error) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                if (!TextUtils.isEmpty(error)) {
                    mPresenter.adapter.setShowTips(true);
                    left_btn.setVisibility(View.VISIBLE);
                    left_btn.setText("查验");
                    right_btn.setText("保存");
                    String message = "请核对修改后再次查验。如查验仍不成功，提交报销后，自动转人工审核。";
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    // When the invoice date from InvoiceUtils.getDate equals today's date in the
                    // same yyyy-MM-dd form, the message explains that same-day invoices cannot be
                    // checked.
                    if (sdf.format(new Date()).equalsIgnoreCase(InvoiceUtils.getDate(mPresenter.info))) {
                        message = "1、当天发票不支持查验，请第二天再试。\n2、如着急报销，请核对信息，确认无误。保存后提交报销，转财务人工审核。";
                    }
                    new CustomDialog.Builder(OcrInvoiceInfoActivity.this)
                            .setTitle(R.string.title_dialog)
                            .setMessage(message)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                } else {
                    mPresenter.adapter.setShowTips(false);
                    right_btn.setText("保存");
                }
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * presenter.needFinish decides the outcome. If set, the screen closes. Otherwise the invoice
     * loses its fpid and takes the presenter's type again, so a later save starts fresh while the
     * image and manual editing stay in place.
     */
    @Override
    public void deleteSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                if (mPresenter.needFinish) {
                    finish();
                } else {
                    mPresenter.info.setFpid(null);
                    mPresenter.info.setFplx(mPresenter.type);
                    if (!TextUtils.isEmpty(mPresenter.path) && !TextUtils.isEmpty(mPresenter.fileType)) {
                        photo_layout.setVisibility(View.GONE);
                        image_layout.setVisibility(View.VISIBLE);
                        showImage();
                        if (mPresenter.isHandWork) {
                            mPresenter.adapter.setEdit(true);
                            mPresenter.adapter.setInfo(mPresenter.info);
                            mPresenter.adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    /**
     * An empty error means the save succeeded. With presenter.needReturn (not this class's own
     * field), the invoice goes back to the caller. Otherwise the invoice folder opens with a
     * one-item list and this screen stays open. A non-empty error is shown, and confirming deletes
     * all of the invoice.
     */
    @Override
    public void onSaveSuccess(final String error) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                if (TextUtils.isEmpty(error)) {
                    GardeVikToast.getInstance().makeText(OcrInvoiceInfoActivity.this, "发票保存成功", Toast.LENGTH_SHORT).show();
                    if (mPresenter.needReturn) {
                        Intent intent = new Intent();
                        intent.putExtra("value_info", mPresenter.info);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Intent intent = new Intent(OcrInvoiceInfoActivity.this, OcrInvoiceFolderActivity.class);
                        ArrayList<OcrInvoiceInfo> list = new ArrayList<>();
                        list.add(mPresenter.info);
                        intent.putExtra("value_info", list);
                        intent.putExtra("is_change", false);
                        startActivity(intent);
                    }
                } else {
                    new CustomDialog.Builder(OcrInvoiceInfoActivity.this)
                            .setTitle(R.string.title_dialog)
                            .setMessage(error)
                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    showLoadingDialog(null, null);
                                    mPresenter.deleteAllInvoice(true);
                                }
                            })
                            .create()
                            .show();
                }
            }
        });
    }

    /**
     * Manual entry opens the invoice folder with a one-item list. An edited invoice is handed back
     * to the caller with RESULT_OK. The screen closes in both cases.
     */
    @Override
    public void updateSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                if (mPresenter.isHandWork) {
                    GardeVikToast.getInstance().makeText(OcrInvoiceInfoActivity.this, "发票保存成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(OcrInvoiceInfoActivity.this, OcrInvoiceFolderActivity.class);
                    ArrayList<OcrInvoiceInfo> list = new ArrayList<>();
                    list.add(mPresenter.info);
                    intent.putExtra("value_info", list);
                    intent.putExtra("is_change", false);
                    startActivity(intent);
                } else {
                    GardeVikToast.getInstance().makeText(OcrInvoiceInfoActivity.this, "发票修改成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.putExtra("value_info", mPresenter.info);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
    }

    /**
     * The details list is indexed one below the adapter position, so a position of 0 would make
     * the second removal fail.
     */
    @Override
    public void onItemDeleteClick(int position) {
        mPresenter.data.remove(position);
        mPresenter.info.getDetails().remove(position - 1);
        mPresenter.adapter.notifyItemRemoved(position);
    }

    /**
     * Remembers which form and row started the scan, so the scan branch of onActivityResult writes
     * the final field into that form and refreshes that row.
     */
    @Override
    public void onScanClick(OcrInvoiceItem.Field.Form form, int position) {
        mPresenter.curForm = form;
        mPresenter.curPosition = position;
        ScanUtils.ScanCode(this, ScanActivity.class, IntentIntegrator.QR_CODE_TYPES, "");
    }

    /**
     * Returns the presenter's result string under "value_info" (a String here, not an invoice) and
     * closes.
     */
    @Override
    public void removeSuccess(final String result) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(OcrInvoiceInfoActivity.this, "发票删除成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.putExtra("value_info", result);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * After an upload, the count is refreshed and the attachment list opens as though its area had
     * been tapped.
     */
    @Override
    public void uploadAttachmentSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                initAttachment();
                onClick(attachment_layout);
            }
        });
    }

    /**
     * Opens a local file with FileUtils.openFile. Called both after a download and directly for
     * paths that are already local.
     */
    @Override
    public void onDownloadSuccess(String path) {
        dismissLoadingDialog();
        File file = new File(path);
        FileUtils.openFile(this, Uri.fromFile(file), path);
    }

    @Override
    public void onDownloading(int progress) {

    }

    @Override
    public void onDownloadFailed() {
        dismissLoadingDialog();
        GardeVikToast.getInstance().makeText(this,"下载失败",Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, except the all-files access settings screen, whose
        // result is checked whatever it returns. Cancelled pickers and scans are ignored.
        if (resultCode == RESULT_OK || requestCode == 2) {
            // Sends each result by request code. Case 2 reaches here even when cancelled, and the
            // other cases only with RESULT_OK.
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // The picker result is read the same way for album and camera, so
                    // isAddAttachment, set before the chooser opened, decides the use. The real
                    // path is used when present and the media path otherwise.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (isAddAttachment) {
                        ArrayList<String> pathList = new ArrayList<>();
                        for (LocalMedia media : selectList) {
                            String path;
                            if (TextUtils.isEmpty(media.getRealPath())) {
                                path = media.getPath();
                            } else {
                                path = media.getRealPath();
                            }
                            pathList.add(path);
                        }
                        showLoadingDialog(null, null);
                        mPresenter.uploadAttachment(pathList);
                    } else {
                        // Invoice recognition takes only the first picked image. The file
                        // extension comes from the path through MimeTypeMap and is passed with it.
                        LocalMedia media = selectList.get(0);
                        String path;
                        if (TextUtils.isEmpty(media.getRealPath())) {
                            path = media.getPath();
                        } else {
                            path = media.getRealPath();
                        }
                        showLoadingDialog(null, null);
                        mPresenter.invoiceDiscern(path, MimeTypeMap.getFileExtensionFromUrl(path));
                    }
                    break;
                case 1:
                    ValueInfo info = (ValueInfo)data.getSerializableExtra("value_info");
                    String field_name;
                    String field;
                    String field_value;
                    // The value list returns an id/value pair written into two fields. When the
                    // current field name contains "bh", the id goes into that field and the value
                    // into gmfmc. Otherwise the value goes into that field and the id into
                    // gmfnsrsbh.
                    if (mPresenter.curForm.getField().contains("bh")) {
                        field_name = "gmfmc";
                        field = info.id;
                        field_value = info.value;
                    } else {
                        field_name = "gmfnsrsbh";
                        field = info.value;
                        field_value = info.id;
                    }
                    mPresenter.updateOcrInvoiceInfo(mPresenter.curForm.getField(), field);
                    mPresenter.updateOcrInvoiceInfo(field_name, field_value);
                    mPresenter.adapter.notifyItemChanged(mPresenter.curPosition);
                    break;
                case 2:
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (Environment.isExternalStorageManager()) {
                            initView();
                            initData();
                        } else {
                            GardeVikToast.getInstance().makeText(this, "存储权限获取失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                default:
                    // Any other request code is treated as a scan result
                    IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                    if (result != null && result.getContents() != null) {
                        // The scan text is split on commas, and the first two parts are skipped.
                        // Parts 2 to 4 fill the code, number and amount, part 5 the date, and part
                        // 6 the current form's field. Any part beyond index 6 is ignored.
                        String[] infos = result.getContents().split(",");
                        if (infos.length > 0) {
                            for (int i = 2; i < infos.length; i++) {
                                String res = infos[i];
                                switch (i) {
                                    case 2:
                                        mPresenter.updateOcrInvoiceInfo("fpdm", res);
                                        break;
                                    case 3:
                                        mPresenter.updateOcrInvoiceInfo("fphm", res);
                                        break;
                                    case 4:
                                        mPresenter.updateOcrInvoiceInfo("fpje", res);
                                        break;
                                    case 5:
                                        // The date part is converted from yyyyMMdd to yyyy-MM-dd.
                                        // A part that fails to parse leaves kprq unchanged.
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                                        try {
                                            Date date = sdf.parse(res);
                                            res = sdf1.format(date);
                                            mPresenter.updateOcrInvoiceInfo("kprq", res);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case 6:
                                        // The last six characters of field 6 go into the form that
                                        // started the scan. This needs at least six characters;
                                        // shorter fields are skipped.
                                        if (res.length() >= 6) {
                                            mPresenter.updateOcrInvoiceInfo(mPresenter.curForm.getField(), res.substring(res.length() - 6));
                                        }
                                        break;
                                }
                            }
                        }
                    }
                    // The row that started the scan is redrawn even when nothing was parsed.
                    mPresenter.adapter.notifyItemChanged(mPresenter.curPosition);
                    break;
                case 3:
                    // The attachment list returns the whole invoice. It replaces the presenter's
                    // copy and marks that back navigation must return it.
                    OcrInvoiceInfo invoiceInfo = (OcrInvoiceInfo) data.getSerializableExtra("value_info");
                    if (invoiceInfo != null) {
                        mPresenter.info = invoiceInfo;
                        initAttachment();
                        needReturn = true;
                    }
                    break;
                case 4147:
                    // A single chosen file arrives as getData, and several as ClipData. URIs that
                    // FileUtils.getPath cannot turn into a path are dropped. If none are left, the
                    // loading dialog is dismissed without an upload.
                    if (data != null) {
                        showLoadingDialog(null, null);
                        ArrayList<String> pathList = new ArrayList<>();
                        if (data.getData() != null) {
                            Uri uri = data.getData();
                            String path = FileUtils.getPath(this, uri);
                            if (!TextUtils.isEmpty(path)) {
                                pathList.add(path);
                                mPresenter.uploadAttachment(pathList);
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
                                        pathList.add(path);
                                    }
                                }
                            }
                            if (pathList.isEmpty()) {
                                dismissLoadingDialog();
                            } else {
                                mPresenter.uploadAttachment(pathList);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * options1 indexes the current form's option maps in the same order optionList was built from
     * their "value" entries, and the chosen entry's "key" is stored. Detail forms write into the
     * details map at their group position, and other forms go through the presenter.
     */
    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        Map<String, String> map = mPresenter.curForm.getOptions().get(options1);

        if (mPresenter.curForm.isDetail()) {
            HashMap<String, String> map1 = (HashMap<String, String>) mPresenter.info.getDetails().get(mPresenter.curForm.getGroupPosition());
            if (map1 != null) {
                map1.put(mPresenter.curForm.getField(), map.get("key"));
            }
        } else {
            mPresenter.updateOcrInvoiceInfo(mPresenter.curForm.getField(), map.get("key"));
        }
        mPresenter.adapter.notifyItemChanged(mPresenter.curPosition);
    }

    /**
     * Formats the picked time with the date or time format chosen when the picker opened. It then
     * stores the text the same way as onOptionsSelect: in the detail map for detail forms,
     * otherwise through the presenter.
     */
    @Override
    public void onTimeSelect(Date time) {
        String value;
        if (isDate) {
            value = dateSDF.format(time);
        } else {
            value = timeSDF.format(time);
        }
        if (mPresenter.curForm.isDetail()) {
            HashMap<String, String> map = (HashMap<String, String>) mPresenter.info.getDetails().get(mPresenter.curForm.getGroupPosition());
            if (map != null) {
                map.put(mPresenter.curForm.getField(), value);
            }
        } else {
            mPresenter.updateOcrInvoiceInfo(mPresenter.curForm.getField(), value);
        }
        mPresenter.adapter.notifyItemChanged(mPresenter.curPosition);
    }

    /**
     * Works only on form rows while the adapter is in edit mode. It sets the current form and its
     * position before opening an editor, because every editor's result is written back using them.
     */
    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        if (data instanceof OcrInvoiceItem.Field.Form && mPresenter.adapter.isEdit()) {
            OcrInvoiceItem.Field.Form form = (OcrInvoiceItem.Field.Form) data;
            mPresenter.curForm = form;
            mPresenter.curPosition = form.getPosition();
            switch (form.getEidt_type()) {
                case "TIME":
                    isDate = false;
                    timePickerView.show();
                    break;
                case "DATE":
                    isDate = true;
                    datePickerView.show();
                    break;
                case "RADIO":
                    // The shared picker list is cleared and refilled from this form's option
                    // values, so an earlier RADIO field's options never remain.
                    mPresenter.optionList.clear();
                    if (form.getOptions() != null && form.getOptions().size() > 0) {
                        for (Map<String, String> map : form.getOptions()) {
                            mPresenter.optionList.add(map.get("value"));
                        }
                    }
                    options.setPicker(mPresenter.optionList);
                    options.show();
                    break;
                case "SELECT":
                    // The field named by the form is read from presenter.info by reflection, and a
                    // null field becomes "". If the name matches no declared field, the exception
                    // leaves value null, and the value list still opens with request code 1.
                    String value = null;
                    try {
                        Class<?> clazz = Class.forName(OcrInvoiceInfo.class.getName());
                        Field field = clazz.getDeclaredField(form.getField());
                        field.setAccessible(true);
                        value = String.valueOf(field.get(mPresenter.info) == null ? "" : field.get(mPresenter.info));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(this, ValueListActivity.class);
                    intent.putExtra("is_invoice", true);
                    intent.putExtra("value_info", value);
                    startActivityForResult(intent, 1);
                    break;
            }
        }
    }

    /**
     * Album picks allow up to 9 images for attachments and one for the invoice. The file option
     * opens the system chooser with multiple selection under request code 4147. Both dialogs are
     * dismissed afterwards, because this listener serves both and only one of them is showing.
     */
    @Override
    public void onSelectClick(View v) {
        switch (v.getId()) {
            case R.id.select_album:
                // Attachments allow up to 9 images. The invoice image allows one. The camera path
                // also uses PictureConfig.CHOOSE_REQUEST, and isAddAttachment decides how its
                // result is used.
                if (isAddAttachment) {
                    PictureSelector.create(this)
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .isCamera(false)
                            .selectionMode(PictureConfig.MULTIPLE)
                            .maxSelectNum(9)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                } else {
                    PictureSelector.create(this)
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .isCamera(false)
                            .selectionMode(PictureConfig.SINGLE)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }
                break;
            case R.id.select_photo:
                PictureSelector.create(this)
                        .openCamera(PictureMimeType.ofImage())
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.select_file:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(intent, 4147);
                break;
        }
        dialog.dismiss();
        attachmentDialog.dismiss();
    }
}
