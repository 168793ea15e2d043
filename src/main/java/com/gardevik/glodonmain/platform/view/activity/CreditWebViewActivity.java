/*
 * Loads a web page into a configured WebView and gives the page a JavaScript bridge named
 * CreditWebView for requesting native data. The presenter holds the start address and the name of
 * the page callback. A page script calls openNativePage, which stores the callback name on the
 * presenter and passes the serialized user info to callBack. callBack moves to the UI thread,
 * checks that the WebView is still on the starting host, and runs the page function with the data.
 * Activity lifecycle calls are passed on to the WebView, and the page title fills the title bar.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.LollipopFixedWebView;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.presenter.CreditWebViewPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.ICreditWebView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import im.delight.android.webview.AdvancedWebView;

import java.util.Map;

public class CreditWebViewActivity extends AbsNormalTitlebarActivity implements ICreditWebView, AdvancedWebView.Listener {

    private CreditWebViewPresenter mPresenter;
    private LollipopFixedWebView mWebView;
    private RelativeLayout bottom_layout;
    /**
     * The bridge object registered with the WebView. setContext must be called before any page
     * script uses it, because openNativePage reaches into this activity's presenter.
     */
    private CreditInterface creditInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webview);
        super.onCreate(savedInstanceState);
        mPresenter = new CreditWebViewPresenter(this, this, this);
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
        // Clearing the cache here, together with LOAD_NO_CACHE below, means each open loads the
        // page fresh instead of from disk.
        mWebView.clearCache(true);
        creditInterface = new CreditInterface();
        creditInterface.setContext(this);
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings settings = mWebView.getSettings();
        String initUA = settings.getUserAgentString();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setGeolocationEnabled(true);
        settings.setDatabaseEnabled(true);
        // Keeps the default agent string and appends a fixed suffix, which the server then
        // receives with every request.
        settings.setUserAgentString(initUA + "(GQT)");
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setLoadWithOverviewMode(true);
        // Page scripts call window.CreditWebView.openNativePage. The bridge is registered before
        // loadUrl in initData, so the first page already has it.
        mWebView.addJavascriptInterface(creditInterface, "CreditWebView");
        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Each title the page reports replaces the title bar text.
                setTitlebar(title);
            }
        });
    }

    @Override
    protected void initData() {
        mWebView.loadUrl(mPresenter.url);
    }

    /**
     * webview控件加载过程中的相关操作*
     */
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
        // Posted so the dialog and toast are only touched on the UI thread, whatever thread
        // reports the failure.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(CreditWebViewActivity.this, error_msg, Toast.LENGTH_SHORT).show();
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

    @Override
    public void callBack(final String json) {
        // openNativePage runs on the WebView's JavaScript bridge thread, not the UI thread, so
        // every WebView call here is posted to the UI thread.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                String host = Uri.parse(mPresenter.url).getHost();
                String current = mWebView.getUrl();
                // Answers only while the WebView is on the same host as the start address. If the
                // user has navigated away, or either URL has no host, the data is dropped.
                if (host == null || current == null || !host.equals(Uri.parse(current).getHost())) {
                    return;
                }
                // toJson on a String produces a quoted string literal, so the page function
                // receives text, not an object: a payload {"a":1} arrives as "{\"a\":1}" and the
                // page must parse it.
                mWebView.loadUrl("javascript:"+ mPresenter.function + "(" + MainApplication.gson.toJson(json) + ")");
            }
        });

    }

    /**
     * 供后台JS调用的接口
     */
    public static class CreditInterface {
        private CreditWebViewActivity activity ;

        public void setContext(CreditWebViewActivity credit){
            activity = credit;
        }

        @JavascriptInterface
        public void openNativePage(int page, String json_param) {
            // Created on first use here because callBack also serializes with this shared
            // instance.
            if (MainApplication.gson == null) {
                MainApplication.gson = new Gson();
            }
            switch(page){
                // Page code 1 asks for user info; other codes match no case and do nothing.
                case 1:
                    //用户信息
                    Map<String,Object> param = MainApplication.gson.fromJson(json_param, new TypeToken<Map<String,Object>>(){}.getType());
                    // param must hold a func entry naming a global page function. It is stored on
                    // the presenter so callBack, which runs later on the UI thread, knows what to
                    // invoke.
                    activity.mPresenter.function = (String) param.get("func");
                    activity.callBack(MainApplication.gson.toJson(MainApplication.userInfo));
                    break;
            }

        }

    }

}
