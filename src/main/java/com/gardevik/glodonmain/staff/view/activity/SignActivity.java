/*
 * Signature capture screen where the user draws on a SingleCacheCanvasView. The resign button
 * clears the drawing, and the save button asks the view to save its bitmap. The view reports back
 * through the OnSaveListener set in initView; onSaveSuccess returns the file path to the calling
 * activity as the "value_info" extra with RESULT_OK and closes the screen.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.gardevik.common.FileUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.SingleCacheCanvasView;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseActivity;
import com.gardevik.glodonmain.staff.presenter.SignPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.ISignView;

import java.io.File;

public class SignActivity extends AbsBaseActivity implements ISignView, View.OnClickListener, SingleCacheCanvasView.OnSaveListener {

    private SingleCacheCanvasView               cacheCanvasView;

    private SignPresenter                       mPresenter;

    private AppCompatButton                     resign, save;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sign);
        super.onCreate(savedInstanceState);

        mPresenter      = new SignPresenter(this,this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        cacheCanvasView = (SingleCacheCanvasView) findViewById(R.id.sign_image);
        resign          = (AppCompatButton) findViewById(R.id.sign_resign);
        save            = (AppCompatButton) findViewById(R.id.sign_save);

        cacheCanvasView.setListener(this);

        resign.setOnClickListener(this);
        save.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        if(view == resign){
            cacheCanvasView.clearBmp();
        }else if(view == save){
            // The outcome arrives through onSaveSuccess or onSaveFailed, because this activity is
            // the canvas view's save listener.
            cacheCanvasView.saveBmp();
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void RequestFailed(String error_msg) {

    }

    @Override
    public void onSaveSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SignActivity.this,"保存签名成功",Toast.LENGTH_SHORT).show();
                // The path is rebuilt here from the directory given by getSavePath and the fixed
                // name single.jpg, because the success callback carries no arguments.
                String dir = FileUtils.getSavePath(SignActivity.this, 3);
                File file = new File(dir, "single.jpg");
                // The canvas is cleared only after the path has been built.
                cacheCanvasView.clearBmp();
                Intent intent   = new Intent();
                intent.putExtra("value_info",file.getPath());
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    public void onSaveFailed() {

    }
}
