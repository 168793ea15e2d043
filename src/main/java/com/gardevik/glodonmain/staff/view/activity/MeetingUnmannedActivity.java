/*
 * Lets the user enter a title and attach one photo, taken with the camera or picked from the
 * gallery, then sends both to the presenter and closes with RESULT_OK once the submission
 * succeeds. The file field tracks whichever image is currently chosen, while cameraFile stays
 * fixed as the camera's output target. The hasPhoto flag gates submission: a new image sets it,
 * and each submit attempt clears it. Camera output is exposed to the camera app through a
 * FileProvider URI on newer Android versions.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.FileProvider;

import com.gardevik.common.FileUtils;
import com.gardevik.common.ImageUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.MeetingUnmannedPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IMeetingUnmanned;

import java.io.File;
import java.io.IOException;

public class MeetingUnmannedActivity extends AbsNormalTitlebarActivity implements IMeetingUnmanned {

    private MeetingUnmannedPresenter mPresenter;
    private AppCompatTextView right_tv;
    private LinearLayoutCompat photo_layout;
    private AppCompatTextView photo_picture, photo_album;
    private AppCompatImageView photo;
    private AppCompatEditText title_et;
    private CustomDialog photo_dialog;
    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result.
     */
    private final int REQUEST_CODE_CAPTURE_CAMERA = 0x001;
    private final int REQUEST_CODE_PICK_IMAGE = 0x002;
    /**
     * Path of the image that will be submitted: cameraFile after a photo is taken, or the resolved
     * gallery path after a pick.
     */
    private File file;
    private File cameraFile;
    private Bitmap image_photo;
    /**
     * True only between choosing an image and the next submit attempt.
     */
    private boolean hasPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place when the base class's
        // onCreate runs.
        setContentView(R.layout.activity_meeting_unmanned);
        super.onCreate(savedInstanceState);
        mPresenter = new MeetingUnmannedPresenter(this, this, this);
        setTitlebar(R.string.meeting_unmanned);
        // Both fields start on the same temp.jpg in save directory 3. The file is created when it
        // is missing, and an IOException is only printed.
        file = new File(FileUtils.getSavePath(this, 3) + "temp.jpg");
        cameraFile = file;
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        initView();
        initData();
    }

    @Override
    protected void initView() {
        right_tv = findViewById(R.id.titlebar_right_tv);
        photo = findViewById(R.id.meeting_unmanned_image);
        title_et = findViewById(R.id.meeting_unmanned_title_et);

        // Inflated once here and reused as the content of the lazily built photo dialog.
        photo_layout = (LinearLayoutCompat) LayoutInflater.from(this).inflate(R.layout.dialog_photo, null);
        photo_picture = photo_layout.findViewById(R.id.photo_picture_btn);
        photo_album = photo_layout.findViewById(R.id.photo_album_btn);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText(R.string.submit);
        right_tv.setOnClickListener(this);
        photo.setOnClickListener(this);
        photo_picture.setOnClickListener(this);
        photo_album.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == right_tv) {
            String title = title_et.getText().toString();
            if (TextUtils.isEmpty(title)) {
                GardeVikToast.getInstance().makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
            } else {
                if (hasPhoto) {
                    showLoadingDialog(null, null);
                    mPresenter.submit(title, file.getPath());
                    // Cleared as soon as the request is sent, so a retry after RequestFailed needs
                    // a new photo first.
                    hasPhoto = false;
                } else {
                    GardeVikToast.getInstance().makeText(this, "请拍照或选择一张照片", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (v == photo) {
            // The dialog is built only once and is shown again on later taps.
            if (photo_dialog == null) {
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setTitle(R.string.photo);
                photo_dialog = builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setContentView(photo_layout).create();
            }
            photo_dialog.show();
        } else if (v == photo_picture) {
            openTakePhoto();
            // Both dialog options close the dialog after launching their intent.
            photo_dialog.dismiss();
        } else if (v == photo_album) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
            photo_dialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CAPTURE_CAMERA:
                // Only a RESULT_OK result counts as a new photo; camera apps often return no data.
                if (resultCode == RESULT_OK) {
                    // The file is reset to cameraFile because an earlier gallery pick may have
                    // pointed it elsewhere.
                    file = cameraFile;
                    hasPhoto = true;
                    // Decodes a scaled bitmap from the saved file using the 576 and 1024 bounds,
                    // rather than loading the full image.
                    photo.setImageBitmap(ImageUtils.scaleBitmapFromPath(file.getPath(), 576, 1024));
                }
                break;
            case REQUEST_CODE_PICK_IMAGE:
                if (data != null) {
                    Uri uri = data.getData();
                    String path = getRealPathFromURI(uri);
                    // A gallery image whose file path cannot be resolved is ignored, and the
                    // previous selection and hasPhoto stay unchanged.
                    if (path != null) {
                        hasPhoto = true;
                        photo.setImageURI(uri);
                        file = new File(path);
                    }
                }
                break;
        }
    }

    /**
     * Asks the content resolver for the MediaStore DATA column of the URI. It returns null when
     * the query returns no cursor or no row, and it always closes a cursor it gets.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                res = cursor.getString(column_index);
            }
            cursor.close();
        }
        return res;
    }

    private void openTakePhoto() {
        String state = Environment.getExternalStorageState();
        //照相必须有内存卡插入
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("orientation", 0);
            // The camera writes the full-size image into cameraFile, which onActivityResult then
            // reads from disk.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(this, cameraFile));
            intent.putExtra("return-data", true);
            startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMERA);

        } else {
            GardeVikToast.getInstance().makeText(this, "sdcard不可用", Toast.LENGTH_SHORT).show();
        }
    }

    private Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.gardevik.glodonmain.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // Closes the dialog opened by submit and shows the presenter's error text.
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(MeetingUnmannedActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(MeetingUnmannedActivity.this, "抢占成功", Toast.LENGTH_SHORT).show();
                // Reports success to whichever activity started this one for a result, then closes
                // this screen.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
