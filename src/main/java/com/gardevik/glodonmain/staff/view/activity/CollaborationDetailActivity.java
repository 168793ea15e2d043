/*
 * Shows one collaboration task as a list of rows drawn from the presenter's adapter, and lets the
 * user edit the task, change its state, or open its attachments. onCreate builds the presenter,
 * wires the views and asks the presenter to load. The presenter answers through the view callbacks
 * (finish_load, save_success, state_success, send_success, RequestFailed), and each of these posts
 * its UI work through UIHandlerUtils. After each load, initBtn picks the bottom button labels and
 * the title-bar action from the task's status code and the viewer's role. A row click stores the
 * tapped ItemInfo in the presenter's cur_iteminfo, and later picker, contact or file results write
 * into that same row before the adapter is refreshed.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.CollaborationFileInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.common.DownloadUtil;
import com.gardevik.common.FileUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.PickerView.OptionsPickerView;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.CollaborationDetailPresenter;
import com.gardevik.glodonmain.staff.presenter.CollaborationListPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.ICollaborationDetailView;

import java.io.File;
import java.util.ArrayList;

/**
 * The activity is its own listener for downloads, row clicks and long clicks, picker selection,
 * and (through the base class) view clicks.
 */
public class CollaborationDetailActivity extends AbsNormalTitlebarActivity implements ICollaborationDetailView, DownloadUtil.OnDownloadListener, AbsBaseViewHolder.OnItemClickListener, AbsBaseViewHolder.OnItemLongClickListener, OptionsPickerView.OnOptionsSelectListener {
    /**
     * onClick tells btn1 and btn2 apart by reference and then switches on their current text, so
     * the labels that initBtn sets must match the cases in onClick character for character.
     */
    private AppCompatTextView titlebar_right_tv, btn1, btn2;
    private LinearLayout btn_layout;
    private RecyclerView mRecyclerView;

    private CollaborationDetailPresenter mPresenter;

    private OptionsPickerView optionsPickerView;
    /**
     * Picker entries "是" and "否". onOptionsSelect copies the chosen string into the current row's
     * value.
     */
    private ArrayList<String> options;

    private InputMethodManager imm;

    /**
     * Set when the accept action is sent, so that state_success reloads the detail instead of
     * closing the screen.
     */
    private boolean isAccept;
    /**
     * Holds the code chosen in onItemClick, only for the startActivityForResult call; results come
     * back with their own code in onActivityResult.
     */
    private int requestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_collaboration_detail);
        super.onCreate(savedInstanceState);
        // The presenter must exist before initView, which registers the row click and long-click
        // listeners on it.
        mPresenter = new CollaborationDetailPresenter(this, this, this);
        // May be null; onItemClick checks it before showing the soft keyboard.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PlatformContactsInfo info = (PlatformContactsInfo) intent.getSerializableExtra("value_info");
        if (info != null) {
            mPresenter.cur_iteminfo.value = info.empl_name;
            mPresenter.cur_iteminfo.id = info.domain_account;
            mPresenter.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_collaboration_detail);
        titlebar_right_tv = findViewById(R.id.titlebar_right_tv);
        btn_layout = findViewById(R.id.collaboration_btn_layout);
        btn1 = findViewById(R.id.collaboration_btn1);
        btn2 = findViewById(R.id.collaboration_btn2);
        mRecyclerView = findViewById(R.id.collaboration_detail_recyclerview);
        optionsPickerView = new OptionsPickerView(this);
        titlebar_right_tv.setText(R.string.send_reminder);
        mPresenter.setOnItemClickListener(this);
        mPresenter.setOnItemLongClickListener(this);
        // Both buttons and the title-bar text share this activity's onClick.
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        titlebar_right_tv.setOnClickListener(this);
        optionsPickerView.setOnoptionsSelectListener(this);
    }

    @Override
    protected void initData() {
        // mPresenter.initData runs before mPresenter.adapter is handed to the RecyclerView below.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        // The buttons stay hidden until finish_load calls initBtn with the loaded status.
        btn_layout.setVisibility(View.GONE);
        // Single-column picker: index 0 is "是" and index 1 is "否", which is the options1 index
        // that onOptionsSelect receives.
        options = new ArrayList<>();
        options.add("是");
        options.add("否");
        optionsPickerView.setPicker(options);
        optionsPickerView.setOption1Cyclic(false);
        // The loading dialog is dismissed by finish_load on success or by RequestFailed on error.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == btn1) {
            // In edit mode btn1 always submits, whatever its label. Outside edit mode its label
            // decides the action.
            if(mPresenter.isEdit) {
                showLoadingDialog(null, null);
                mPresenter.submit();
            }else{
                switch (btn1.getText().toString()) {
                    // The "提交" label does nothing outside edit mode.
                    case "提交":
                        break;
                    case "接受":
                        // Accept sends an empty description with code "P" and sets isAccept, so
                        // state_success reloads the task rather than finishing.
                        mPresenter.update("", "P");
                        isAccept = true;
                        break;
                    case "完成":
                        // Completing ("C") and rejecting ("F") both go through showDescDialog,
                        // which collects a description before update is called.
                        showDescDialog("C");
                        break;
                    case "撤回":
                        mPresenter.update("", "B");
                        break;
                }
            }
        }else if(v == btn2) {
            switch (btn2.getText().toString()) {
                case "拒绝":
                    showDescDialog("F");
                    break;
                case "移交":
                    // Transfer passes the whole loaded detail to CollaborationChangeActivity. No
                    // result is awaited here.
                    Intent intent = new Intent(this, CollaborationChangeActivity.class);
                    intent.putExtra("value_info", mPresenter.detail);
                    startActivity(intent);
                    break;
            }
        }else if(v == titlebar_right_tv) {
            // For status "B", initBtn relabelled this control "重新发起", so it resets the task. For
            // any other status it is the reminder action.
            if(mPresenter.detail.task_status.equals("B"))
                mPresenter.reset();
            else
                mPresenter.sendReminder();
        }
    }

    /**
     * state is "C" or "F". It picks the positive button label and is passed as the status code to
     * update, together with whatever text was typed, which may be empty.
     */
    private void showDescDialog(final String state) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        View content_view = LayoutInflater.from(this).inflate(R.layout.dialog_collaboration_desc, null, false);
        final AppCompatEditText editText = content_view.findViewById(R.id.collaboration_desc);
        String positiveBtn;
        if(state.equals("C"))
            positiveBtn = getString(R.string.finish);
        else
            positiveBtn = getString(R.string.status_refuse);
        builder.setTitle("添加描述")
                .setContentView(content_view)
                .setPositiveButton(positiveBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is read when the button is pressed, not when the dialog is
                        // built.
                        mPresenter.update(editText.getText().toString(), state);
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    private void initBtn() {
        // Buttons show only in edit mode, when the logged-in user's oprid equals the task's
        // current_oprid, or when the list type is TYPE_SEND. Otherwise the layout is hidden.
        // Inside, the title-bar action is hidden first and shown again only for the reminder cases
        // and for "B".
        if(mPresenter.isEdit || MainApplication.userInfo.oprid.equals(mPresenter.detail.current_oprid) || mPresenter.type == CollaborationListPresenter.TYPE_SEND) {
            btn_layout.setVisibility(View.VISIBLE);
            titlebar_right_tv.setVisibility(View.INVISIBLE);
            switch (mPresenter.detail.task_status) {
                // Example: status "S", type TYPE_SEND, not opened from a push: btn1 becomes "撤回",
                // btn2 is hidden, and the reminder shows only if pass_48h_flag is "Y".
                case "S":
                    if(mPresenter.type == CollaborationListPresenter.TYPE_HANDLE) {
                        btn1.setText("接受");
                        btn2.setText("拒绝");
                    }else if(mPresenter.from_push && MainApplication.userInfo.oprid.equals(mPresenter.detail.current_oprid)){
                        btn1.setText("接受");
                        btn2.setText("拒绝");
                    }else {
                        btn1.setText("撤回");
                        btn2.setVisibility(View.GONE);
                        if(mPresenter.detail.pass_48h_flag.equals("Y"))
                            titlebar_right_tv.setVisibility(View.VISIBLE);
                    }
                    break;
                case "P":
                    if(mPresenter.type == CollaborationListPresenter.TYPE_HANDLE) {
                        btn1.setText("完成");
                        btn2.setText("移交");
                    }else if(mPresenter.from_push && MainApplication.userInfo.oprid.equals(mPresenter.detail.current_oprid)){
                        btn1.setText("完成");
                        btn2.setText("移交");
                    }else {
                        btn1.setText("撤回");
                        btn2.setVisibility(View.GONE);
                        if(mPresenter.detail.pass_48h_flag.equals("Y"))
                            titlebar_right_tv.setVisibility(View.VISIBLE);
                    }
                    break;
                // Status "F" keeps btn2 visible in both branches and never shows the title-bar
                // action.
                case "F":
                    if(mPresenter.type == CollaborationListPresenter.TYPE_HANDLE) {
                        btn1.setText("完成");
                        btn2.setText("移交");
                    }else{
                        btn1.setText("撤回");
                        btn2.setText("移交");
                    }
                    break;
                case "C":
                    btn_layout.setVisibility(View.GONE);
                    break;
                case "B":
                    titlebar_right_tv.setText("重新发起");
                    titlebar_right_tv.setVisibility(View.VISIBLE);
                    btn_layout.setVisibility(View.GONE);
                    break;
                // Any other status code shows only "提交". In edit mode that button submits through
                // the isEdit path in onClick.
                default:
                    btn1.setText("提交");
                    btn2.setVisibility(View.GONE);
                    break;
            }
        }else {
            btn_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        // Every tapped ItemInfo becomes cur_iteminfo, even outside edit mode, but it is acted on
        // only in edit mode. Rows with an arrow open a picker; other rows focus their inline
        // editor.
        if(data instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) data;
            mPresenter.cur_iteminfo = info;
            if(mPresenter.isEdit) {
                if(info.arrow) {
                    Intent intent = null;
                    switch (info.title) {
                        case "标签":
                            ArrayList<String> data1 = new ArrayList<>();
                            // Labels are stored as one ';'-joined string. Empty pieces are
                            // dropped, so "a;;b;" becomes [a, b].
                            String[] temp = info.value.split(";");
                            for (String s : temp)
                                if (!TextUtils.isEmpty(s))
                                    data1.add(s);
                            intent = new Intent(this, CollaborationLabelActivity.class);
                            intent.putExtra("value_info", data1);
                            requestCode = 4146;
                            break;
                        case "附件":
                            // Opens the system chooser for any openable file. The result returns
                            // as request 4147.
                            intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("*/*");
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            requestCode = 4147;
                            break;
                        case "当前节点人":
                            // This class is recorded in MainApplication.fromClazz before the
                            // contact picker opens. A contact can come back either as result 4128
                            // or through onNewIntent, and both write empl_name and domain_account
                            // into the current row.
                            MainApplication.fromClazz = this.getClass();
                            intent = new Intent(this, AddParticipantActivity.class);
                            intent.putExtra("is_all_contacts", true);
                            intent.putExtra("is_single_select", true);
                            requestCode = 4128;
                            break;
                        case "发送通知":
                            // No intent is built here, so startActivityForResult is skipped and
                            // the choice arrives in onOptionsSelect.
                            optionsPickerView.show();
                            break;
                    }
                    if (intent != null)
                        startActivityForResult(intent, requestCode);
                }else{
                    AppCompatEditText editText;
                    // Rows of type 3 keep their editor in item_subtitle_et, all others in
                    // item_right_et. A row whose view has neither is left alone.
                    if(info.type == 3)
                        editText = v.findViewById(R.id.item_subtitle_et);
                    else
                        editText = v.findViewById(R.id.item_right_et);
                    if (editText != null) {
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();
                        if (imm != null) {
                            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }
                }
            }
        }else if(data instanceof CollaborationFileInfo) {
            final CollaborationFileInfo fileInfo = (CollaborationFileInfo) data;
            // Remote files (URLs starting with "http") are cached under
            // FileUtils.getSavePath(this, 1), named by the last path segment; for example
            // ".../docs/plan.pdf" is stored as save path + "plan.pdf". A cached, non-empty file
            // opens directly; otherwise it is downloaded.
            if(fileInfo.url_address.startsWith("http")) {
                file = new File(FileUtils.getSavePath(this , 1) + fileInfo.url_address.substring(fileInfo.url_address.lastIndexOf("/") + 1));
                if(file.exists() && file.length() > 0) {
                    FileUtils.openFile(this, Uri.fromFile(file), file.getPath());
                }else {
                    showLoadingDialog(null, null);
                    downloadFile(fileInfo.url_address);
                }
            }else {
                // Attachments added locally keep their content URI in url_address, so they open
                // directly, with file_name as the path.
                FileUtils.openFile(this, Uri.parse(fileInfo.url_address), fileInfo.file_name);
            }
        }
    }

    /**
     * The file last resolved for opening, either the cached copy or the one just downloaded.
     */
    private File file;
    private void downloadFile(String url) {
        // Download results return through onDownloadSuccess or onDownloadFailed, and both dismiss
        // the loading dialog shown by the caller.
        DownloadUtil.getInstance().download(url, FileUtils.getSavePath(this, 1), this);
    }

    @Override
    public void onItemLongClick(View v, int position, long id, Object data) {
        // A long press on the "详细描述" row copies its value to the clipboard and confirms with a
        // dialog. Attachments can be deleted only in edit mode, after confirmation.
        if(data instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) data;
            switch (info.title) {
                case "详细描述":
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(info.value);
                    new CustomDialog.Builder(this).setTitle(R.string.title_dialog)
                            .setMessage("已复制到剪切板")
                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                    break;
            }
        }else if(mPresenter.isEdit && data instanceof CollaborationFileInfo) {
            final CollaborationFileInfo fileInfo = (CollaborationFileInfo) data;
            new CustomDialog.Builder(this).setTitle(R.string.title_alert)
                    .setMessage("是否要删除该附件？")
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The file is removed first and the adapter notified after, so the
                            // list drops the row at once.
                            mPresenter.removeFile(fileInfo);
                            mPresenter.adapter.notifyDataSetChanged();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Each case writes into cur_iteminfo, the row tapped before the
        // launch, and a single notify below refreshes the list.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4128:
                    PlatformContactsInfo info = (PlatformContactsInfo) data.getSerializableExtra("value_info");
                    mPresenter.cur_iteminfo.value = info.empl_name;
                    mPresenter.cur_iteminfo.id = info.domain_account;
                    break;
                case 4146:
                    // The labels are joined with ';' and the trailing separator is cut off: [a, b]
                    // becomes "a;b;" and then "a;b". This is the reverse of the split in
                    // onItemClick.
                    String[] s = data.getStringArrayExtra("value_info");
                    String value = "";
                    for(String v : s) {
                        value += v;
                        value += ";";
                    }
                    mPresenter.cur_iteminfo.value = value.substring(0, value.length() - 1);
                    break;
                case 4147:
                    String path;
                    Uri uri = data.getData();
                    if (uri != null) {
                        // How the picked URI is turned into a file path depends on the API level,
                        // with KITKAT as the cut-over. A null path adds nothing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                            path = FileUtils.getPath(this, uri);
                        else
                            path = FileUtils.getRealPathFromURI(this, uri);
                        if (path != null) {
                            CollaborationFileInfo fileInfo = new CollaborationFileInfo();
                            // user_file_name is the last path segment, file_name the full path,
                            // and url_address the content URI string, which onItemClick later
                            // opens directly because it does not start with "http".
                            fileInfo.user_file_name = path.substring(path.lastIndexOf("/") + 1, path.length());
                            fileInfo.file_name = path;
                            fileInfo.url_address = uri.toString();
                            // The attachment row's object is cast to the attachment list, and the
                            // new file is appended to it in place.
                            ArrayList<CollaborationFileInfo> files = (ArrayList<CollaborationFileInfo>) mPresenter.cur_iteminfo.object;
                            files.add(fileInfo);
                        }
                    }
                    break;
            }
            mPresenter.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finish_load() {
        // Each presenter callback posts through UIHandlerUtils before it touches any views.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                // initBtn runs after the refresh because it reads the freshly loaded detail and
                // status.
                initBtn();
            }
        });
    }

    @Override
    public void save_success() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(CollaborationDetailActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                // RESULT_OK tells the calling screen the task was saved before this screen closes.
                setResult(Activity.RESULT_OK);
                CollaborationDetailActivity.this.finish();
            }
        });
    }

    @Override
    public void state_success() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(CollaborationDetailActivity.this, "状态提交成功", Toast.LENGTH_SHORT).show();
                // After accepting, the flag is cleared and the detail reloaded, so initBtn shows
                // the buttons for the new state. Any other state change closes the screen with
                // RESULT_OK.
                if(isAccept) {
                    isAccept = false;
                    showLoadingDialog(null, null);
                    mPresenter.getData();
                }else {
                    setResult(Activity.RESULT_OK);
                    CollaborationDetailActivity.this.finish();
                }
            }
        });
    }

    @Override
    public void send_success() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(CollaborationDetailActivity.this, "发送提醒成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(CollaborationDetailActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int option3) {
        // Only the first column is used. options1 indexes options, giving "是" or "否" for the
        // current row.
        mPresenter.cur_iteminfo.value = options.get(options1);
        mPresenter.adapter.notifyDataSetChanged();
    }

    @Override
    public void onDownloadSuccess(String path) {
        dismissLoadingDialog();
        file = new File(path);
        FileUtils.openFile(this, Uri.fromFile(file), path);
    }

    @Override
    public void onDownloading(int progress) {

    }

    @Override
    public void onDownloadFailed() {
        // On failure the dialog is cleared and a toast shown, and no file is opened.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(CollaborationDetailActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
