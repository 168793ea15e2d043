/*
 * Shows a salary page in a web view, with the address supplied by the presenter. onCreate sets the
 * layout, builds the presenter, configures the web view in initView and then loads the page in
 * initData, so initView must come first. Resume, pause and destroy are passed on to the web view,
 * and errors arriving through RequestFailed close the loading dialog and show a toast.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.LollipopFixedWebView;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.presenter.SalaryWebViewPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.ISalaryWebView;

import im.delight.android.webview.AdvancedWebView;

/**
 * Salary web page. It loads the "url" extra and shows the page title in the title bar.
 */
public class SalaryWebViewActivity extends AbsNormalTitlebarActivity implements ISalaryWebView, AdvancedWebView.Listener {

    private SalaryWebViewPresenter mPresenter;
    private LollipopFixedWebView mWebView;
    private RelativeLayout bottom_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webview);
        // The layout is already set when the base class's onCreate runs.
        super.onCreate(savedInstanceState);
        mPresenter = new SalaryWebViewPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.salary);
        bottom_layout = this.findViewById(R.id.webview_bottom_layout);
        // The bottom bar of the shared webview layout is hidden on this screen.
        bottom_layout.setVisibility(View.GONE);
        mWebView = this.findViewById(R.id.webview_web);
        mWebView.setDesktopMode(false);
        // Registers this activity for the web view's page callbacks.
        mWebView.setListener(this, this);
        // Together with LOAD_NO_CACHE below, each visit fetches the page from the network instead
        // of showing cached content.
        mWebView.clearCache(true);
        WebSettings settings = mWebView.getSettings();
        settings.setDomStorageEnabled(true);
        // JavaScript and DOM storage are switched on so that scripted pages can run.
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Wide viewport with overview mode lays the page out at its own viewport width and zooms
        // out to fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's title replaces the salary string set at the start of initView
                // whenever the page reports one.
                setTitlebar(title);
            }
        });
    }

    @Override
    protected void initData() {
        // mWebView is assigned only in initView, so this must follow it.
        mWebView.loadUrl(mPresenter.url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.onDestroy();
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void RequestFailed(final String error_msg) {
        // Both UI steps run in a Runnable posted through UIHandlerUtils rather than directly in
        // this call; the loading dialog is dismissed before the error text is shown.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(SalaryWebViewActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }
}
