/*
 * Backs a full-size image viewer. initData reads the image list and the starting position from the
 * launching intent and builds the adapter. downloadPic saves one image through DownloadUtil, and
 * the listener callbacks report the outcome to the view. setOnItemLongClickListener must run
 * before initData, because the listener reaches the adapter only when the adapter is built.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.DodImageInfo;
import com.gardevik.common.DownloadUtil;
import com.gardevik.common.FileUtils;
import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.staff.view.adapter.DodImageAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IDodDetailView;

import java.util.ArrayList;

/**
 * 图纸大图浏览: 图片列表和起始位置来自 value_info 和 position, 保存时下载当前图片的原图
 */
public class DodDetailPresenter extends AbsBasePresenter<IDodDetailView> implements DownloadUtil.OnDownloadListener {

    public ArrayList<DodImageInfo> data;
    public DodImageAdapter adapter;
    public int position;

    private AbsBaseViewHolder.OnItemLongClickListener onItemLongClickListener;

    public DodDetailPresenter(Context context, Activity activity, IDodDetailView mViews) {
        super(context, activity, mViews);
    }

    public void setOnItemLongClickListener(AbsBaseViewHolder.OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void initData() {
        // "value_info" must hold a serialized ArrayList of DodImageInfo, and "position" falls back
        // to 0 when it is absent.
        data = (ArrayList<DodImageInfo>) mActivity.getIntent().getSerializableExtra("value_info");
        position = mActivity.getIntent().getIntExtra("position", 0);
        adapter = new DodImageAdapter(mContext, data, onItemLongClickListener);
    }

    /**
     * 下载原图到本地图片目录
     */
    public void downloadPic(int position) {
        // The parameter shadows the position field, so the caller picks which image is saved.
        DodImageInfo info = data.get(position);
        // The suffix is everything from the URL's last dot. For ".../plan.png" it is ".png". For
        // ".../v1.2/plan" it is ".2/plan", and for "plan.jpg?s=1" it is ".jpg?s=1"; the next check
        // clears both, so the file is named without an extension.
        String suffix = info.image_url.contains(".") ? info.image_url.substring(info.image_url.lastIndexOf(".")) : "";
        if (suffix.contains("/") || suffix.contains("?")) {
            suffix = "";
        }
        // The saved file name is the image's display name plus that suffix.
        DownloadUtil.getInstance().download(info.image_url, FileUtils.getSavePath(mContext, 3), info.image_name + suffix, 0, this);
    }

    @Override
    public void onDownloadSuccess(String path) {
        mView.download_success(path);
    }

    /**
     * Progress is ignored, so the view hears only success with the saved path, or failure.
     */
    @Override
    public void onDownloading(int progress) {

    }

    @Override
    public void onDownloadFailed() {
        mView.download_failed();
    }

    @Override
    protected void retryOnSessionTimeOut() {

    }
}
