/*
 * Shows a QR code card for either a group or the signed-in user, and lets the user save that card
 * as an image. Every branch in this class tests mPresenter.groupProfileInfo: non-null means the
 * group card and null means the personal one. initView fills in the title and subtitle text.
 * initData loads round avatars with Glide, sets up the options dialog and encodes a JSON payload
 * into the QR bitmap. The title-bar icon opens that dialog, and its confirm button writes a
 * snapshot of the card layout to the gallery.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gardevik.api.db.bean.BaseCodeBean;
import com.gardevik.api.db.dao.GroupMemberDao;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.Environment;
import com.gardevik.common.ImageUtils;
import com.gardevik.common.RSAUtil;
import com.gardevik.common.ScanUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.selectdialog.SelectDialog;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.presenter.IMQrcodePresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IIMQrcodeView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class IMQrcodeActivity extends AbsNormalTitlebarActivity implements IIMQrcodeView, SelectDialog.OnSelectClickListener {

    private Gson gson;
    private IMQrcodePresenter mPresenter;
    private AppCompatImageView titlebar_right_iv;
    private AppCompatImageView header, icon, image;
    private AppCompatTextView title, subtitle;
    private LinearLayout layout;
    /**
     * Options dialog opened from the title-bar icon; this activity is its click listener, and
     * onSelectClick acts only on its confirm button.
     */
    private SelectDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and the presenter is built before initView and
        // initData because both read mPresenter.groupProfileInfo at once.
        setContentView(R.layout.activity_im_qrcode);
        super.onCreate(savedInstanceState);
        mPresenter = new IMQrcodePresenter(this, this, this);
        gson = new Gson();
        initView();
        initData();
    }

    @Override
    protected void initView() {
        if (mPresenter.groupProfileInfo != null) {
            setTitlebar("群二维码名片");
        } else {
            setTitlebar("我的二维码");
        }
        titlebar_right_iv = findViewById(R.id.titlebar_right_iv);
        image = findViewById(R.id.im_qrcode_image);
        icon = findViewById(R.id.im_qrcode_icon);
        header = findViewById(R.id.im_qrcode_header);
        title = findViewById(R.id.im_qrcode_title);
        subtitle = findViewById(R.id.im_qrcode_subtitle);
        layout = findViewById(R.id.im_qrcode_layout);
        dialog = new SelectDialog(this);
        dialog.setSelectClickListener(this);
        titlebar_right_iv.setVisibility(View.VISIBLE);
        DrawableTintUtils.setImageTintList(titlebar_right_iv, R.drawable.ic_more,
                R.color.white);
        if (mPresenter.groupProfileInfo != null) {
            title.setText(mPresenter.groupProfileInfo.groupName);
            // The subtitle is the member count from GroupMemberDao followed by 人, so 12 members
            // gives 12人; the personal card shows the department instead.
            subtitle.setText(GroupMemberDao.getGroupMemberSize(mPresenter.groupProfileInfo.groupId) + "人");
        } else {
            title.setText(MainApplication.userInfo.empl_name);
            subtitle.setText(MainApplication.userInfo.dept_descr);
        }
        titlebar_right_iv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Default avatars and a grey background tint are set first, so both image views show
        // something before any Glide load finishes.
        header.setImageResource(R.mipmap.ic_default_header);
        icon.setImageResource(R.mipmap.ic_default_header);
        DrawableTintUtils.setBackgroundTintList(header, R.color.color_EBEBEB);
        DrawableTintUtils.setBackgroundTintList(icon, R.color.color_EBEBEB);
        if (mPresenter.groupProfileInfo != null) {
            // The same avatar URL is loaded twice, into the header and into the icon, each
            // circle-cropped with the default avatar as placeholder and error image.
            Glide.with(this)
                    .load(mPresenter.groupProfileInfo.groupAvatar)
                    .placeholder(R.mipmap.ic_default_header)
                    .error(R.mipmap.ic_default_header)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(header);
            Glide.with(this)
                    .load(mPresenter.groupProfileInfo.groupAvatar)
                    .placeholder(R.mipmap.ic_default_header)
                    .error(R.mipmap.ic_default_header)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(icon);
        } else {
            Glide.with(this)
                    .load(MainApplication.userInfo.photo_url)
                    .placeholder(R.mipmap.ic_default_header)
                    .error(R.mipmap.ic_default_header)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(header);
            Glide.with(this)
                    .load(MainApplication.userInfo.photo_url)
                    .placeholder(R.mipmap.ic_default_header)
                    .error(R.mipmap.ic_default_header)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(icon);
        }
        // The presenter configures the dialog and init is called on it afterwards, both before the
        // title-bar icon can open it.
        mPresenter.initDialog(dialog);
        dialog.init();
        // The QR side is the screen width minus two dp20 and two dp16 insets; at 1080 px with dp20
        // at 60 px and dp16 at 48 px that is 1080 - 120 - 96 = 864 px, used for width and height.
        int width = MainApplication.SCREEN_WIDTH - getResources().getDimensionPixelSize(R.dimen.dp20) * 2 - getResources().getDimensionPixelSize(R.dimen.dp16) * 2;
        String codeStr;
        if (mPresenter.groupProfileInfo != null) {
            // The group payload is plain JSON of type native whose data map carries a page and
            // action id plus the group id, avatar, name and the current user's domain account.
            BaseCodeBean baseCodeBean = new BaseCodeBean();
            baseCodeBean.type = "native";
            baseCodeBean.data = new HashMap<>();
            baseCodeBean.data.put("page_id", "57");
            baseCodeBean.data.put("action_id", "1");
            baseCodeBean.data.put("group_id", mPresenter.groupProfileInfo.groupId);
            baseCodeBean.data.put("group_photo", mPresenter.groupProfileInfo.groupAvatar);
            baseCodeBean.data.put("user_id", MainApplication.userInfo.domain_account);
            baseCodeBean.data.put("group_name", mPresenter.groupProfileInfo.groupName);
            codeStr = gson.toJson(baseCodeBean, BaseCodeBean.class);
        } else {
            // The personal payload serialises the domain account, employee id and the current time
            // in milliseconds, then encrypts that JSON with the public key read from the app's
            // assets, so the code carries no readable personal fields.
            Map<String, String> map = new HashMap<>();
            map.put("domain_account", MainApplication.userInfo.domain_account);
            map.put("emplid", MainApplication.userInfo.emplid);
            map.put("timeStamp", String.valueOf(System.currentTimeMillis()));
            String json = gson.toJson(map);
            BaseCodeBean baseCodeBean = new BaseCodeBean();
            baseCodeBean.type = "native";
            baseCodeBean.data = new HashMap<>();
            baseCodeBean.data.put("page_id", "62");
            try {
                RSAUtil.loadPublicKey(Environment.ApplicationContext.getAssets().open("public_key.pem"));
                String encryption = RSAUtil.encryptByPublicKey(json, RSAUtil.getPublicKeyString());
                // Line breaks are stripped so the encrypted text sits in the outer JSON as a
                // single-line value.
                encryption = encryption.replaceAll("\n", "");
                baseCodeBean.data.put("encryption", encryption);
            } catch (Exception e) {
                e.printStackTrace();
            }
            codeStr = gson.toJson(baseCodeBean, BaseCodeBean.class);
        }
        Bitmap bmp = ScanUtils.createQRcodeImage(codeStr, width, width);
        // A null bitmap leaves the image view unchanged.
        if (bmp != null) image.setImageBitmap(bmp);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every click reaches the base class first; this activity adds only the title-bar icon,
        // which opens the options dialog.
        if (v == titlebar_right_iv) {
            if (dialog != null) dialog.show();
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void RequestFailed(final String error_msg) {
        // Hides the loading dialog and shows the presenter's error text in a toast, posted through
        // UIHandlerUtils rather than run inline.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(IMQrcodeActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onSelectClick(View v) {
        // The dialog closes on any button, but only the confirm button saves.
        dialog.dismiss();
        if (v.getId() == R.id.select_confirm) {
            // Enabling the drawing cache lets getDrawingCache return a bitmap of the card layout
            // as drawn, and that bitmap is what gets saved.
            layout.setDrawingCacheEnabled(true);
            Bitmap bmp = layout.getDrawingCache();
            // A group card is saved as group plus the group id, so id 42 gives group42.jpg; a
            // personal card uses the user's name followed by the personal-code suffix.
            if (mPresenter.groupProfileInfo != null)
                ImageUtils.saveImageToGallery(this, bmp, "group" + mPresenter.groupProfileInfo.groupId + ".jpg");
            else ImageUtils.saveImageToGallery(this, bmp, MainApplication.userInfo.empl_name + "个人二维码.jpg");
            GardeVikToast.getInstance().makeText(this, "保存图片成功", Toast.LENGTH_SHORT).show();
        }
    }
}
