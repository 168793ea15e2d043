/*
 * Hosts a web page in a WebView and links it to native code through a JavaScript bridge exposed as
 * "FundWebView". The page calls openNativePage with a type and a JSON string. That JSON carries a
 * "func" name, stored in mPresenter.function, and the page's request is then served by returning
 * user info, opening a contact picker, paying or fetching records. Results go back through
 * callBack, which calls that stored function in the page on the UI thread. A newer request
 * overwrites the stored name, so a result is always delivered to the most recently requested
 * function. Web storage and cookies are cleared before the presenter's start URL is loaded.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.common.Constant;
import com.gardevik.common.Environment;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.FundPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IFundView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import im.delight.android.webview.AdvancedWebView;

import java.util.Map;

public class FundActivity extends AbsNormalTitlebarActivity
        implements IFundView {

    private FundPresenter mPresenter;
    private AdvancedWebView webView;

    private FundInterface fundInterface;

    private AppCompatTextView titlebar_right_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fund);
        super.onCreate(savedInstanceState);

        // The presenter is created before initView and initData because both read it: the
        // page-load callback writes mPresenter.cur_url, and initData loads mPresenter.url.
        mPresenter = new FundPresenter(this,this,this);

        initView();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Object object = intent.getSerializableExtra("value_info");
        // A contact can also arrive through a new intent on this same instance; the instanceof
        // check skips a null or foreign extra before it is forwarded to the page.
        if(object instanceof PlatformContactsInfo){
            PlatformContactsInfo platformContactsBean = (PlatformContactsInfo) intent.getSerializableExtra("value_info");
            callBack(MainApplication.gson.toJson(platformContactsBean));
        }
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.fund_webview_web);
        titlebar_right_tv = findViewById(R.id.titlebar_right_tv);
        titlebar_right_tv.setVisibility(View.VISIBLE);
        titlebar_right_tv.setText("捐款记录");

        // The bridge needs this activity before any page script runs, because every openNativePage
        // branch dereferences the activity field.
        fundInterface = new FundInterface();
        fundInterface.setContext(this);

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings mSettings = webView.getSettings();
        // The default user agent is read first so the marker is appended rather than replacing it,
        // e.g. "...Mobile Safari/537.36" becomes "...Mobile Safari/537.36(GQT)" with no space
        // between.
        String ua = mSettings.getUserAgentString();
        mSettings.setDomStorageEnabled(true);
        //设置支持JavaScript脚本
        mSettings.setJavaScriptEnabled(true);
        //设置缓存策略
        mSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //允许JavaScript打开新窗口
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //开启应用缓存
        mSettings.setAppCacheEnabled(true);
        //允许访问文件
        mSettings.setAllowFileAccess(true);
        mSettings.setGeolocationEnabled(true);
        mSettings.setDatabaseEnabled(true);//数据库存储API是否可用
        mSettings.setUserAgentString(ua+"(GQT)");
        //获取画面适应屏幕大小
        mSettings.setUseWideViewPort(true);
        //设置可以支持缩放
        mSettings.setBuiltInZoomControls(true);
        mSettings.setSupportZoom(true);
        // 隐藏缩放工具
        mSettings.setDisplayZoomControls(false);
        mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mSettings.setLoadWithOverviewMode(true);

        // Page scripts reach the bridge as window.FundWebView.openNativePage(type, params).
        webView.addJavascriptInterface(fundInterface,"FundWebView");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so the page is not shown over a failed
                // TLS check.
                handler.cancel();
            }

            @Override
            // 页面加载完毕 切换右侧按钮显示
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This closes the loading dialog opened in initData or by a bridge request. The
                // title button then shows only when the URL contains "form" anywhere, so a URL
                // ending "#/fund/record" hides it.
                dismissLoadingDialog();
                mPresenter.cur_url = url;
                if(mPresenter.cur_url.contains("form")){
                    titlebar_right_tv.setVisibility(View.VISIBLE);
                }else{
                    titlebar_right_tv.setVisibility(View.INVISIBLE);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's document title becomes the native title bar text.
                setTitlebar(title);
            }
        });
        titlebar_right_tv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Storage and cookies are wiped before the first load, so the page starts with no session
        // left from an earlier visit.
        WebStorage.getInstance().deleteAllData();
        CookieSyncManager.createInstance(Environment.ApplicationContext);
        CookieManager cookieManager = CookieManager.getInstance();
        // From API 21 the asynchronous removals run with no callback and flush writes the change
        // to disk. Older releases use the legacy call plus a CookieSyncManager sync, which is why
        // createInstance runs first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        } else {
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
        showLoadingDialog(null, null);
        webView.loadUrl(mPresenter.url);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == titlebar_right_tv){
            // The record page opens in the same WebView, so the back key returns to the previous
            // page through onBackPressed.
            webView.loadUrl(Constant.GARDEVIK_FLOW_H5 + "/#/fund/record");
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] list, int[] grantResults) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with the request code used by the bridge's contact branch reaches the
        // page. A cancelled picker sends nothing, so the page's callback is not invoked.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4128:
                    PlatformContactsInfo platformContactsBean = (PlatformContactsInfo) data.getSerializableExtra("value_info");
                    callBack(MainApplication.gson.toJson(platformContactsBean));
                    break;
            }
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(FundActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back moves through the WebView history first and closes the activity only when no page
        // remains.
        if(webView.canGoBack()){
            webView.goBack();
        }else{
            super.onBackPressed();
        }
    }

    private boolean isTrustedPage(String url) {
        // True when the URL shares scheme, host and port with the start URL or with the H5 base.
        // Only bridge type 0 checks it.
        return sameOrigin(url, mPresenter.url) || sameOrigin(url, Constant.GARDEVIK_FLOW_H5 + "/");
    }

    private static boolean sameOrigin(String url, String trusted) {
        if (url == null || trusted == null) {
            return false;
        }
        Uri a = Uri.parse(url);
        Uri b = Uri.parse(trusted);
        // Scheme and host compare case-insensitively, and the port must match exactly. Uri.getPort
        // returns -1 when no port is written, so an explicit 443 and an omitted port do not match.
        return a.getScheme() != null && a.getScheme().equalsIgnoreCase(b.getScheme())
                && a.getHost() != null && a.getHost().equalsIgnoreCase(b.getHost())
                && a.getPort() == b.getPort();
    }

    /**
     * Static nested class that holds its activity only through setContext.
     */
    public static class FundInterface {
        private FundActivity activity;

        public void setContext(FundActivity activity){
            this.activity = activity;
        }

        @JavascriptInterface
        public void openNativePage(int type,String params){
            if(MainApplication.gson == null){
                MainApplication.gson = new Gson();
            }
            // Gson parses params into a generic map. Numeric values become Double, and "func" is
            // cast to String.
            final Map<String, Object> map = MainApplication.gson.fromJson(params, new TypeToken<Map<String, Object>>(){}.getType());
            switch (type){
                case 0:
                    UIHandlerUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // getUrl is read inside the posted runnable so the WebView is queried
                            // on the UI thread. An unmatched page gets no reply at all.
                            if (!activity.isTrustedPage(activity.webView.getUrl())) {
                                return;
                            }
                            activity.mPresenter.function = (String) map.get("func");
                            activity.callBack(MainApplication.gson.toJson(MainApplication.userInfo));
                        }
                    });
                    break;
                //选择联系人
                case 1:
                    // The callback name is stored before the picker starts. The picker is
                    // single-select over all contacts, and its result comes back through
                    // onActivityResult or onNewIntent.
                    activity.mPresenter.function = (String) map.get("func");
                    MainApplication.fromClazz = activity.getClass();
                    Intent addIntent = new Intent(activity, AddParticipantActivity.class);
                    addIntent.putExtra("is_all_contacts", true);
                    addIntent.putExtra("is_single_select", true);
                    activity.startActivityForResult(addIntent, 4128);
                    break;
                //支付
                case 2:
                    UIHandlerUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // The whole parsed map goes to onPay. Success returns through
                            // fundSuccess, and failure returns through RequestFailed, which closes
                            // the dialog.
                            activity.showLoadingDialog(null, null);
                            activity.mPresenter.function = (String) map.get("func");
                            activity.mPresenter.onPay(map);
                        }
                    });
                    break;
                //获取记录
                case 3:
                    UIHandlerUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            activity.showLoadingDialog(null, null);
                            activity.mPresenter.function = (String) map.get("func");
                            activity.mPresenter.getRecord();
                        }
                    });
                    break;
            }
        }
    }

    @Override
    public void callBack(final String json) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                System.out.printf("%s%n",json);
                // The JSON text is encoded by Gson a second time, so it reaches the page as a
                // quoted string literal. For example, function cb with {"a":1} runs
                // cb("{\"a\":1}"), and the page must parse the string itself.
                String script = mPresenter.function + "(" + new Gson().toJson(json) + ")";
                // evaluateJavascript exists from API 19; older releases run the same script as a
                // javascript: URL.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(script, null);
                } else {
                    webView.loadUrl("javascript:" + script);
                }
            }
        });

    }

    @Override
    public void fundSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // The presenter's params are serialized and handed to callBack, which posts again,
                // so the script runs in a later UI-thread pass.
                callBack(MainApplication.gson.toJson(mPresenter.params));
            }
        });
    }
}
