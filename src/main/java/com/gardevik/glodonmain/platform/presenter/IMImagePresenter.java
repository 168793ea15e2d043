/*
 * Shows an image either from a remote address or after uploading a local file, and fills the
 * action dialog shown for it. The constructor reads the message, url and file path from the
 * intent. getMessageBean either looks up the size of a remote image on a background thread or
 * uploads the local file through IMModel. The upload result arrives in onSuccess, which passes the
 * uploaded file's url and the local file's size to the view.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.gardevik.api.db.bean.MessageBean;
import com.gardevik.api.result.IMFileResult;
import com.gardevik.common.ImageUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.selectdialog.SelectBean;
import com.gardevik.common.widget.selectdialog.SelectDialog;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.model.IMModel;
import com.gardevik.glodonmain.platform.view.viewImp.IIMImageView;

import java.io.File;

public class IMImagePresenter extends AbsBasePresenter<IIMImageView>{
    public MessageBean messageBean;
    public String url;
    public String path;

    public IMImagePresenter(Context mContext, Activity mActivity, IIMImageView mViews) {
        super(mContext, mActivity, mViews);
        messageBean =(MessageBean)mActivity.getIntent().getSerializableExtra("value_info");
        url = mActivity.getIntent().getStringExtra("url");
        path = mActivity.getIntent().getStringExtra("file_path");
    }

    public void getMessageBean() {
        if(!TextUtils.isEmpty(url)){
            // The size lookup runs on a new thread, and onLoadImage is called from that thread,
            // not the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int[] imageUrlSize = ImageUtils.getImageUrlSize(url);
                    mView.onLoadImage(url,imageUrlSize);
                }
            }).start();
        }else {
            File file = new File(path);
            // A missing or zero-length file stops here with a toast and no upload, so onLoadImage
            // is never called for it.
            if(!file.exists()||file.length()==0){
                GardeVikToast.getInstance().makeText(mContext, "本地文件有误", Toast.LENGTH_SHORT).show();
                return;
            }
            // The suffix comes from the file name and is empty when it has no dot. For example
            // "/x/b.jpg" uploads as "/pic_<millis>.jpg".
            String fileName = file.getName();
            int dot = fileName.lastIndexOf(".");
            String suffix = dot >= 0 ? fileName.substring(dot) : "";
            String name = "pic_"+System.currentTimeMillis()+suffix;
            IMModel.uploadFile("/"+name,file,IMImagePresenter.this);
        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        // Any other result type goes only to the base class. The image size is read from the local
        // path, not from the uploaded file.
        if(o instanceof IMFileResult){
            IMFileResult result = (IMFileResult)o;
            mView.onLoadImage(result.detail.getUrl(), ImageUtils.getImageSize(path));
        }
    }

    /**
     * Left empty, so nothing is sent again after a session timeout.
     */
    @Override
    protected void retryOnSessionTimeOut() {

    }

    /**
     * Adds three options in this order: send to others, save and cancel. Each option has its own
     * view id. Only cancel is marked as last, and it uses a different colour from the other two.
     */
    public void initDialog(SelectDialog dialog) {
        SelectBean select1 = new SelectBean();
        select1.setText(mContext.getString(R.string.send_to_other));
        select1.setText_color(mContext.getResources().getColor(R.color.color_333333));
        select1.setText_size(16);
        select1.setId(R.id.select_send);
        select1.setLast(false);
        dialog.addSelectBtn(select1);

        SelectBean select2 = new SelectBean();
        select2.setText(mContext.getString(R.string.save));
        select2.setText_color(mContext.getResources().getColor(R.color.color_333333));
        select2.setText_size(16);
        select2.setLast(false);
        select2.setId(R.id.select_save);
        dialog.addSelectBtn(select2);

        SelectBean select3 = new SelectBean();
        select3.setText(mContext.getString(R.string.cancel));
        select3.setText_color(mContext.getResources().getColor(R.color.color_B42021));
        select3.setText_size(16);
        select3.setId(R.id.select_cancel);
        select3.setLast(true);
        dialog.addSelectBtn(select3);
    }



}
