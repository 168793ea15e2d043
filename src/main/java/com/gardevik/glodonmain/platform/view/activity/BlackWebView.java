/*
 * Hosts the assistant web page in a WebView that has JavaScript on and a bridge object registered
 * as "BlackWebView". Before each load, web storage and cookies are wiped, and a loading dialog
 * stays up until the page finishes. The page asks for native work through
 * BlackInterFace.openNativeMethod, which saves the name of a JavaScript callback in the presenter
 * and starts getLocation. The presenter answers through callBack, which calls that function with
 * the JSON. Microphone requests from the page are held in mRequest until the runtime permission
 * result arrives in PermissionDoNext.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.common.Environment;
import com.gardevik.common.PermissionUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.LollipopFixedWebView;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.presenter.BlackWebViewPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IBlackWebView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class BlackWebView extends AbsNormalTitlebarActivity implements IBlackWebView {

    private LollipopFixedWebView mWebView;
    private BlackWebViewPresenter mPresenter;
    private BlackInterFace blackInterFace;
    /**
     * Holds the most recent page permission request; a newer request replaces it before an earlier
     * permission result arrives.
     */
    private PermissionRequest mRequest;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_black_webview);
        super.onCreate(savedInstanceState);
        // 初始化Presenter
        mPresenter = new BlackWebViewPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView is resumed and paused with the activity so that its timers and media follow
        // the activity lifecycle.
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
    }

    @Override
    protected void initView() {
        setTitlebar("智能助手");
        AppCompatTextView titlebar_right_tv = findViewById(R.id.titlebar_right_tv);
        titlebar_right_tv.setVisibility(View.INVISIBLE);
        blackInterFace = new BlackInterFace();
        blackInterFace.setContext(this);
        mWebView = findViewById(R.id.black_webview);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The bridge is visible to page scripts as window.BlackWebView, and it is also what gives
        // scripts a way to reach the presenter.
        mWebView.addJavascriptInterface(blackInterFace, "BlackWebView");
        mWebView.setWebChromeClient( new WebChromeClient() {

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                // 只给本页面所在的源定位，其他源的页面一律拒绝
                Uri page = Uri.parse(mPresenter.url);
                Uri from = Uri.parse(origin);
                callback.invoke(origin, TextUtils.equals(page.getScheme(), from.getScheme()) && TextUtils.equals(page.getAuthority(), from.getAuthority()), false);
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // The request is kept so that PermissionDoNext can grant it later, and resources
                // other than audio capture trigger no runtime prompt.
                mRequest = request;
                String[] requestedResources = request.getResources();
                // Ask the user for permission to access the resources "requestedResources"...
                for (String permission : requestedResources) {
                    switch (permission) {
                        case PermissionRequest.RESOURCE_AUDIO_CAPTURE:
                            // Request code 2 is the value that PermissionDoNext checks before
                            // granting.
                            PermissionUtils.RequestPermissions(BlackWebView.this, 2, Manifest.permission.RECORD_AUDIO);
                            break;
                    }
                }
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //页面加载完成后隐藏加载动画
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void initData() {
        // 删除 WebView 缓存
        WebStorage.getInstance().deleteAllData();
        // Session and persistent cookies are removed, then flushed to storage on Lollipop and
        // later, or synced through CookieSyncManager on older releases, so every visit starts
        // without earlier login state.
        CookieSyncManager.createInstance(Environment.ApplicationContext);
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        } else {
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
        // The dialog shown here is dismissed in onPageFinished, or in callBack or RequestFailed if
        // those run first.
        showLoadingDialog(null, null);
        mWebView.loadUrl(mPresenter.url);
    }

    @Override
    public void callBack(final String json) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // The JSON goes inside single quotes as a JavaScript string literal, e.g. function
                // cb and json {"a":1} give javascript:cb('{"a":1}'). This relies on
                // mPresenter.function having been set by the bridge.
                mWebView.loadUrl("javascript:" + mPresenter.function + "('" + json + "')");
            }
        });
    }

    @Override
    public void PermissionDoNext(int requestCode, final String[] permissionName, final int[] grantResults) {
        // Only the first result is checked, and once it is granted, every resource in the stored
        // request is granted to the page.
        if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mRequest.grant(mRequest.getResources());
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(BlackWebView.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static class BlackInterFace {
        private BlackWebView activity;

        public void setContext(BlackWebView activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void openNativeMethod(int type, String data) {
            // Gson is created here if the application has not created it yet, because page scripts
            // can call this method at any time.
            if (MainApplication.gson == null)
                MainApplication.gson = new Gson();
            switch (type) {
                // 获取定位
                case 1:
                    Map<String, Object> map = MainApplication.gson.fromJson(data, new TypeToken<Map<String, Object>>() {
                    }.getType());
                    // The data must be a JSON object whose "func" entry names the page function
                    // that receives the result.
                    activity.mPresenter.function = (String) map.get("func");
                    // getLocation runs on the UI thread, and its result comes back through
                    // callBack; type values other than 1 are ignored.
                    UIHandlerUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            activity.mPresenter.getLocation();
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }
}
