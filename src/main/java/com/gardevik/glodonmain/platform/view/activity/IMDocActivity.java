/*
 * Lists document messages, filters them by a search term, and downloads and opens the document the
 * user taps. IMDocPresenter owns the adapter and the list data. The activity wires that adapter to
 * the RecyclerView and asks the presenter for data, and the presenter answers through onLoadFinish
 * or RequestFailed. Typing only toggles the clear icon: a search runs only on the keyboard's
 * search action, and emptying the box reloads the full list. A tap builds a local file name from
 * the message content and hands the download to DownloadUtil, whose progress, success and failure
 * callbacks drive a progress dialog and finally open the file.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.MessageBean;
import com.gardevik.common.DownloadUtil;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.FileUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.presenter.IMDocPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IIMDocView;
import com.quabelix.gardevik.im.PBJsonFormat;

import java.io.File;

public class IMDocActivity
        extends AbsNormalTitlebarActivity
        implements
        IIMDocView,
        TextWatcher,
        TextView.OnEditorActionListener,
        AbsBaseViewHolder.OnItemClickListener,
        DownloadUtil.OnDownloadListener{

    private RecyclerView mRecyclerView;
    private AppCompatEditText search_et;
    private AppCompatImageView clear;
    private IMDocPresenter mPresenter;

    /**
     * Target of the latest download: first the local path built from the tapped message, then the
     * path DownloadUtil reports on success.
     */
    private File file;
    /**
     * Progress dialog created on the first progress callback and reused for later downloads.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so it is already attached when the base class's
        // onCreate runs.
        this.setContentView(R.layout.activity_im_record_doc);

        super.onCreate(savedInstanceState);

        // The presenter must exist before initView, which registers this activity as its
        // item-click listener.
        mPresenter = new IMDocPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        this.setTitlebar(R.string.document);

        mRecyclerView = (RecyclerView) findViewById(R.id.im_record_doc_recyclerview);
        search_et = (AppCompatEditText) findViewById(R.id.im_record_doc_search_ev);
        clear = (AppCompatImageView) findViewById(R.id.im_record_doc_clear);


        search_et.addTextChangedListener(this);
        search_et.setOnEditorActionListener(this);
        clear.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter comes from the presenter, so the list stays empty until getData fills the
        // presenter's data and onLoadFinish refreshes it.
        mRecyclerView.setAdapter(mPresenter.adapter);

        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Clearing the text triggers afterTextChanged, which hides this icon and reloads the full
        // list.
        if(v == clear){
            search_et.setText("");
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void RequestFailed(final String error_msg) {
        // View work runs inside a runnable posted through UIHandlerUtils instead of directly in
        // the presenter's callback.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(IMDocActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onItemClick(final View v, final int position, long id, Object obj) {
        if(obj instanceof MessageBean) {
            MessageBean messageBean = (MessageBean) obj;

            // Only the last path component of the name in the message content is kept. A missing
            // or unusable name fails the download before any request is made.
            String saveName = getFileName(PBJsonFormat.getDocumentMessageName(messageBean.content));
            if(saveName == null){
                onDownloadFailed();
                return;
            }
            String accessUrl = PBJsonFormat.getDocumentMessageUrl(messageBean.content);
            // dir is the folder handed to DownloadUtil, while dirUrl is the full local path used
            // to look for an earlier partial file.
            String dir = FileUtils.getSavePath(this, 1);
            String dirUrl = FileUtils.getSavePath(this, 1) + saveName;

            // resume from the existing partial file if there is one
            long start = 0;
            file = new File(dirUrl);
            // Example: an existing 1000-byte file gives start 999. A missing or empty file has
            // length 0, so the download starts at 0.
            if(file.length() > 0){
                start = file.length()-1;
            }

            // This activity is the listener, so progress, success and failure come back to
            // onDownloading, onDownloadSuccess and onDownloadFailed.
            DownloadUtil.getInstance().download(accessUrl, dir, saveName, start, this);
        }
    }

    /**
     * Returns the last path component of name, e.g. "docs/sub/report.pdf" gives "report.pdf".
     * Null, an empty result, "." or ".." give null, so the caller refuses the download.
     */
    private static String getFileName(String name) {
        if (name == null) {
            return null;
        }
        String fileName = new File(name).getName();
        if (fileName.isEmpty() || ".".equals(fileName) || "..".equals(fileName)) {
            return null;
        }
        return fileName;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A non-empty box only shows and tints the clear icon; searching waits for the keyboard
        // search action.
        if(s.length() > 0){
            clear.setVisibility(View.VISIBLE);

            DrawableTintUtils.setImageTintList(clear, R.drawable.ic_clear, R.color.color_D1D1D1);
        }else{
            clear.setVisibility(View.GONE);

            // An emptied box restores the unfiltered list.
            mPresenter.getData();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any editor action from the search box is consumed by returning true, but only
        // IME_ACTION_SEARCH starts a search. The loading dialog shown here is closed by
        // onLoadFinish or RequestFailed.
        if(v == search_et){
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                showLoadingDialog(null, null);
                mPresenter.search(search_et.getText().toString());
            }

            return true;
        }

        return false;
    }

    @Override
    public void onLoadFinish() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDownloadSuccess(String path) {
        this.file = new File(path);

        // The path from the callback replaces the earlier target before the file is opened.
        FileUtils.openFile(this, Uri.fromFile(file), path);
    }

    @Override
    public void onDownloading(int progress) {
        if (dialog == null) {
            dialog = new ProgressDialog(this);
        }

        // The dialog is reconfigured and shown on every progress update. Progress is a percentage
        // against the max of 100, and reaching 100 dismisses it.
        dialog.setTitle("文件下载");
        dialog.setMax(100);
        dialog.setCancelable(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setProgress(progress);
        dialog.show();
        if (progress == 100) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDownloadFailed() {
        // Also reached directly from onItemClick when no file name could be derived, in which case
        // the dialog may never have been created.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        GardeVikToast.getInstance().makeText(this, "文件下载失败!", Toast.LENGTH_SHORT).show();
    }
}
