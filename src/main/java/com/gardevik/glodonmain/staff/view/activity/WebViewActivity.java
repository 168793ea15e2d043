/*
 * Shows a web page whose source depends on the presenter's type. Type 1 first fetches sign-in data
 * through getCtripInfo and later posts it as a form in openCtrip; type 2 loads BASE_URL; any other
 * type loads url. Both load and openCtrip record the starting address in first_url. The page's
 * title replaces the title bar text as it arrives, and resume, pause and destroy are forwarded to
 * the web view. When needReturn is set, back steps through the page history before leaving.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.gardevik.glodonmain.staff.presenter.WebViewPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import im.delight.android.webview.AdvancedWebView;

/**
 * 通用H5页面. detail_type 1: 携程页面(url为init_page, 先取登录信息再提交); 2: 携程首页;
 * 其余类型直接加载url. need_return为true时返回键先在网页历史中后退
 */
public class WebViewActivity extends AbsNormalTitlebarActivity implements IWebView, AdvancedWebView.Listener {

    private WebViewPresenter mPresenter;
    private LollipopFixedWebView mWebView;
    private RelativeLayout bottom_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webview);
        super.onCreate(savedInstanceState);
        // Created before initData, which switches on the presenter's type.
        mPresenter = new WebViewPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        bottom_layout = this.findViewById(R.id.webview_bottom_layout);
        bottom_layout.setVisibility(View.GONE);
        mWebView = this.findViewById(R.id.webview_web);
        mWebView.setDesktopMode(false);
        mWebView.setListener(this, this);
        WebSettings settings = mWebView.getSettings();
        // Scripts, DOM storage and script-opened windows are enabled. Wide viewport plus overview
        // mode fits a wide page to the screen width on first load.
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        // Pinch zoom is allowed, while the on-screen zoom buttons stay hidden.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        mWebView.setWebChromeClient(new WebChromeClient() {
            // Each title the page reports overwrites the title bar text.
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                setTitlebar(title);
            }
        });
    }

    @Override
    protected void initData() {
        switch (mPresenter.type) {
            case 1:
                // Type 1 loads nothing yet. The page opens only when the presenter calls
                // openCtrip; otherwise RequestFailed dismisses the dialog.
                showLoadingDialog(null, null);
                mPresenter.getCtripInfo();
                break;
            case 2:
                load(mPresenter.BASE_URL);
                break;
            default:
                load(mPresenter.url);
                break;
        }
    }

    private void load(String url) {
        // A null or empty address leaves the page blank and first_url unchanged.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mPresenter.first_url = url;
        mWebView.loadUrl(url);
    }

    /**
     * 以携程登录信息作为表单提交到携程登录页
     */
    @Override
    public void openCtrip(final HashMap<String, String> params) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // Builds a form body in which each key and value is URL-encoded as UTF-8 and the
                // pairs are joined with '&'. For example, {a:"x y", b:null} gives "a=x+y&b=", in
                // the map's iteration order. A null map posts an empty body.
                StringBuilder body = new StringBuilder();
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        if (body.length() > 0) {
                            body.append('&');
                        }
                        try {
                            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The form goes to BASE_URL with url appended to it.
                mPresenter.first_url = mPresenter.BASE_URL + mPresenter.url;
                // After encoding, the body is plain ASCII, so getBytes with the default charset
                // yields the same bytes on any device.
                mWebView.postUrl(mPresenter.first_url, body.toString().getBytes());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With needReturn false, or with no page to go back to, back closes the activity.
        if (mPresenter.needReturn && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded so the web view resumes and pauses along with the activity.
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
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(WebViewActivity.this, error_msg, Toast.LENGTH_SHORT).show();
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
