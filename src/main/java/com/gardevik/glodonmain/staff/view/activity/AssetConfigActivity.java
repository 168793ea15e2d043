/*
 * Shows an asset's configuration rows from AssetConfigPresenter and opens attached files when they
 * are tapped. A loading dialog is shown before getData and closed by finish_load, which also
 * refreshes the adapter, or by RequestFailed. For an enclosure whose path starts with "http", the
 * local copy is looked up under FileUtils.getSavePath(this, 1) by the path's last segment. If no
 * copy is found, DownloadUtil fetches the file and onDownloadSuccess opens it. Other paths are
 * opened directly as URIs.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.AssetsInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.DownloadUtil;
import com.gardevik.common.FileUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarListActivity;
import com.gardevik.glodonmain.staff.presenter.AssetConfigPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IAssetConfigView;

import java.io.File;

public class AssetConfigActivity extends AbsTitlebarListActivity implements IAssetConfigView, DownloadUtil.OnDownloadListener {

    private AssetConfigPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No layout is set here; mRecyclerView, used in initData, is inherited from
        // AbsTitlebarListActivity.
        super.onCreate(savedInstanceState);
        mPresenter = new AssetConfigPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_assets_config);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void PermissionDoNext(int what, String[] permission, int[] granted) {

    }

    @Override
    public void onItemClick(View view, int position, long id, Object object) {
        if (object instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) object;
            if (info.object instanceof AssetsInfo.EnclosureInfo) {
                AssetsInfo.EnclosureInfo enclosureInfo = (AssetsInfo.EnclosureInfo) info.object;
                // Only paths beginning with "http" go through the local cache. For a path ending
                // in "/docs/report.pdf", the file checked is the save directory plus "report.pdf".
                if (enclosureInfo.getFile_path().startsWith("http")) {
                    // Reuse a previously downloaded copy if present, otherwise download it
                    file = new File(FileUtils.getSavePath(this, 1) + enclosureInfo.getFile_path().substring(enclosureInfo.getFile_path().lastIndexOf("/") + 1));
                    // A zero-length file counts as missing, so an empty local copy is downloaded
                    // again rather than opened.
                    if (file.exists() && file.length() > 0) {
                        FileUtils.openFile(this, Uri.fromFile(file), file.getPath());
                    } else {
                        showLoadingDialog(null, null);
                        downloadFile(enclosureInfo.getFile_path());
                    }
                } else {
                    // Here the third argument is the enclosure's file name, whereas the cached
                    // branch passes a local path.
                    FileUtils.openFile(this, Uri.parse(enclosureInfo.getFile_path()), enclosureInfo.getFile_name());
                }
            }
        }
    }

    private void downloadFile(String url) {
        // Downloads into the same directory the cache lookup uses. The outcome arrives through
        // onDownloadSuccess or onDownloadFailed on this activity.
        DownloadUtil.getInstance().download(url, FileUtils.getSavePath(this, 1), this);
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
    public void RequestFailed(final String msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(AssetConfigActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Holds the last file looked up or downloaded; onItemClick and onDownloadSuccess both assign
     * it.
     */
    private File file;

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
        // Failure goes through RequestFailed, so the dialog is dismissed and the toast is shown
        // inside UIHandlerUtils.post.
        RequestFailed("下载失败");
    }
}
