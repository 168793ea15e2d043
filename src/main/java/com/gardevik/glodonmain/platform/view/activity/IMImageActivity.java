/*
 * Shows one chat image full screen, from either a local file path or a URL loaded through Glide,
 * with a progress bar until remote loading ends. A tap closes the screen, and a long press opens a
 * dialog. Its choices either save the image to the gallery on a worker thread or forward it.
 * Forwarding needs the presenter's messageBean; when it is missing, the presenter is asked for it
 * and onLoadImage builds an image message before forwarding. Worker and presenter results come
 * back through UIHandlerUtils.post, which dismisses the loading dialog and shows a toast.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.gardevik.api.db.bean.MessageBean;
import com.gardevik.common.ImageUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.selectdialog.SelectDialog;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.presenter.IMImagePresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IIMImageView;
import com.gardevik.proto.core.MessageProto;
import com.quabelix.gardevik.im.PBJsonFormat;

import java.util.concurrent.ExecutionException;

public class IMImageActivity extends AbsNormalTitlebarActivity implements IIMImageView, View.OnLongClickListener, SelectDialog.OnSelectClickListener, RequestListener<Drawable> {
    private IMImagePresenter mPresenter;
    private ProgressBar progressBar;
    private PhotoView photoView;
    private SelectDialog dialog;
    private RelativeLayout titlebar_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置全屏
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The window flags are set before setContentView, so the layout is drawn full screen and
        // may extend past the screen decorations.
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_im_image);
        super.onCreate(savedInstanceState);
        // The presenter must exist before initData, which reads its url, path and dialog setup.
        mPresenter = new IMImagePresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        AppCompatImageView titlebar_divider = (AppCompatImageView) findViewById(R.id.titlebar_divider);
        titlebar_layout = (RelativeLayout) findViewById(R.id.titlebar_layout);
        photoView = (PhotoView) findViewById(R.id.im_image);
        progressBar = (ProgressBar) findViewById(R.id.im_image_progress);
        // The shared title bar stays in the layout but is made transparent and hidden, so the
        // photo fills the visible screen.
        titlebar_divider.setBackgroundResource(R.color.white);
        titlebar_layout.setBackgroundResource(R.color.transparent);
        titlebar_layout.setVisibility(View.GONE);
        dialog = new SelectDialog(this);
        dialog.setSelectClickListener(this);
        photoView.setOnClickListener(this);
        photoView.setOnLongClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initDialog(dialog);
        dialog.init();
        // The local path is used only when there is no URL. If both are empty, nothing loads and
        // the progress bar keeps showing.
        if (TextUtils.isEmpty(mPresenter.url) && !TextUtils.isEmpty(mPresenter.path)) {
            progressBar.setVisibility(View.GONE);
            photoView.setImageBitmap(BitmapFactory.decodeFile(mPresenter.path));
        } else if (!TextUtils.isEmpty(mPresenter.url)) {
            // A URL that does not begin with http, or that ends in gif, hides the bar at once and
            // loads with no error image or listener. Any other URL, such as one beginning with
            // http and ending in .jpg, keeps the bar until onLoadFailed or onResourceReady hides
            // it.
            if (!mPresenter.url.startsWith("http") || mPresenter.url.endsWith("gif")) {
                progressBar.setVisibility(View.GONE);
                Glide.with(this).load(mPresenter.url).into(photoView);
            } else {
                Glide.with(this).load(mPresenter.url).error(R.mipmap.failed_image).listener(IMImageActivity.this).into(photoView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == photoView) {
            onBackPressed();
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
                GardeVikToast.getInstance().makeText(IMImageActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void savePic() {
        // Only images that have a URL are saved; an image shown from a local path goes to the else
        // branch without writing a file.
        if (!TextUtils.isEmpty(mPresenter.url)) {
            showLoadingDialog(null, null);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // submit().get() blocks until Glide has the bitmap, which is why this runs
                        // on a new thread and reports back through UIHandlerUtils.post.
                        Bitmap bitmap = Glide.with(IMImageActivity.this).asBitmap().load(mPresenter.url).submit().get();
                        if (bitmap == null) {
                            UIHandlerUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                    GardeVikToast.getInstance().makeText(IMImageActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            // The file name is the text after the last slash: a URL ending in
                            // /a1.jpg gives a1.jpg. A URL with no slash gives the whole URL, since
                            // lastIndexOf returns -1 and the substring starts at 0.
                            String fileName = mPresenter.url.substring(mPresenter.url.lastIndexOf("/") + 1);
                            ImageUtils.saveImageToGallery(IMImageActivity.this, bitmap, fileName);
                            UIHandlerUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                    GardeVikToast.getInstance().makeText(IMImageActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                        // Both exception kinds end the same way as a null bitmap: the dialog is
                        // dismissed and the failure toast is shown.
                        postSaveFailed();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        postSaveFailed();
                    }
                }
            }).start();

        } else {
            GardeVikToast.getInstance().makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
        }
    }

    private void postSaveFailed() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(IMImageActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void send() {
        // Opens the search screen in forward mode and passes it the message to forward under
        // value_info.
        Intent intent = new Intent(this, IMSearchActivity.class);
        intent.putExtra("is_forward", true);
        intent.putExtra("value_info", mPresenter.messageBean);
        startActivity(intent);
    }

    @Override
    public boolean onLongClick(View view) {
        if (view == photoView && dialog != null) {
            dialog.show();
        }
        return false;
    }

    @Override
    public void onSelectClick(View v) {
        // The dialog is closed first in every case, including ids that match neither option.
        dialog.dismiss();
        switch (v.getId()) {
            case R.id.select_save:
                savePic();
                break;
            case R.id.select_send:
                // A cached messageBean is forwarded directly. Otherwise the presenter fetches the
                // image data and calls onLoadImage, which creates and stores the bean before
                // forwarding, so a later send skips the fetch.
                if (mPresenter.messageBean != null) {
                    send();
                } else {
                    showLoadingDialog(null, null);
                    mPresenter.getMessageBean();
                }
                break;
        }
    }

    @Override
    public void onLoadImage(final String url, final int[] size) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                MessageProto.ImageMessage.Builder builder = MessageProto.ImageMessage.newBuilder();
                builder.setUrl(url);
                // The size array holds height first and width second, so size[0] goes to height
                // and size[1] to width.
                builder.setHeight(size[0]);
                builder.setWidth(size[1]);
                MessageProto.ImageMessage imageMessage = builder.build();
                mPresenter.messageBean = new MessageBean();
                mPresenter.messageBean.msgType = 3;
                // The message content is the ImageMessage turned into a string by PBJsonFormat, so
                // the forwarded bean carries the URL and both dimensions.
                mPresenter.messageBean.content = PBJsonFormat.message2String(imageMessage);
                send();
            }
        });
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false lets Glide go on to put the error image into the view; only the progress
        // bar is handled here.
        progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false likewise leaves Glide to put the loaded drawable into the PhotoView.
        progressBar.setVisibility(View.GONE);
        return false;
    }
}
