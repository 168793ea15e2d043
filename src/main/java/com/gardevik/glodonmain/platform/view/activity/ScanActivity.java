/*
 * Barcode capture screen built on the journeyapps CaptureManager. onCreate sets the layout, finds
 * the barcode view, creates the manager around it, applies the launching Intent's options and any
 * saved state, then starts decoding. Lifecycle, key, permission and saved-state events are all
 * handed on to the manager or the view, and errors arriving through RequestFailed appear as a
 * toast.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.presenter.ScanPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IScanView;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Capture screen used by ScanUtils. The scan options come from the launching Intent and the
 * decoded text goes back to the caller as the usual scan result.
 */
public class ScanActivity extends AbsNormalTitlebarActivity implements IScanView {

    private ScanPresenter mPresenter;
    private CaptureManager captureManager;
    private DecoratedBarcodeView barcodeView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_scan);
        super.onCreate(savedInstanceState);
        mPresenter = new ScanPresenter(this, this, this);
        initView();
        // Built after initView because it needs barcodeView, which initView looks up.
        captureManager = new CaptureManager(this, barcodeView);
        // savedInstanceState lets the manager restore, after a recreation, what it stored in
        // onSaveInstanceState.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_scan);
        barcodeView = findViewById(R.id.scan_barcode_view);
    }

    @Override
    protected void initData() {
        // Runs after the manager is set up from the Intent, so decoding uses the caller's options.
        captureManager.decode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys the barcode view consumes stop here; all others fall through to the normal activity
        // handling.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are forwarded unchanged to the capture manager.
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void RequestFailed(final String errorMessage) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // The error text is shown as a short toast from a Runnable posted through
                // UIHandlerUtils.
                GardeVikToast.getInstance().makeText(ScanActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
