/*
 * Hosts a web page in an AdvancedWebView, takes the title-bar text from the page title, and lets
 * the page open native detail screens through a JavaScript bridge. The URL comes from
 * HongYePlanPresenter and is loaded once in initData, after initView has configured the view. Page
 * script calls PlanWebView.openNativePage with a page number and a JSON string, and the bridge
 * parses the JSON and starts a client, business or visit detail activity according to its type
 * field.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.sales.presenter.HongYePlanPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IHongYePlanView;
import com.google.gson.reflect.TypeToken;

import im.delight.android.webview.AdvancedWebView;

import java.util.Map;

/**
 * desc : 宏业集成的工作计划
 */
public class HongYePlanActivity extends AbsNormalTitlebarActivity implements IHongYePlanView {


    private HongYePlanPresenter mPresenter;

    private AdvancedWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so the layout already exists when the
        // base class runs its own setup.
        setContentView(R.layout.activity_hongye_plan);
        super.onCreate(savedInstanceState);
        mPresenter = new HongYePlanPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.plan_webview);
        // The bridge is created and given this activity before it is registered below, and
        // openNativePage starts activities through that reference.
        planInterface = new PlanInterface();
        planInterface.setContext(this);
        webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        WebSettings webSettings = webView.getSettings();
        String userAgentString = webSettings.getUserAgentString();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE makes each load go to the network rather than to the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);   //设置缓存模式
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Appends a fixed marker to the default user agent, so requests from this view differ from
        // the stock agent string.
        webSettings.setUserAgentString(userAgentString + "(GQT)");

        // -- 大小自适应 start --
        // 设置支持手动缩放
        webSettings.setUseWideViewPort(true);
        // Pinch zoom is enabled, while setDisplayZoomControls(false) hides the on-screen zoom
        // buttons.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadWithOverviewMode(true);
        // -- 大小自适应 end --

        webView.addJavascriptInterface(planInterface, "PlanWebView");
        // The bridge registered just above is exposed to page script as window.PlanWebView, and
        // each page title the WebView reports replaces the title-bar text.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                setTitlebar(title);
            }
        });
    }

    @Override
    protected void initData() {
        // This relies on initView having set up the WebView first, and onCreate calls the two in
        // that order.
        webView.loadUrl(mPresenter.url);
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void RequestFailed(String error_msg) {
        // The work is posted through UIHandlerUtils, so the dialog and toast are handled there
        // rather than on the caller's thread.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(HongYePlanActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private PlanInterface planInterface;

    /**
     * A static nested class holds the activity only through the field set by setContext, not
     * through an implicit outer reference.
     */
    public static class PlanInterface {

        private HongYePlanActivity activity;

        public void setContext(HongYePlanActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void openNativePage(int page, String params) {

            // Only page 1 is handled, and any other page value does nothing.
            switch (page) {
                case 1:
                    //跳转到原生页面
                    Intent intent = null;
                    // Gson reads the params JSON into a map in which nested objects are also maps;
                    // for example, {"type":"OPTY","info":{"objectId":"42"}} starts
                    // MineBusinessDetailActivity with opty_id "42".
                    Map<String, Object> map = MainApplication.gson.fromJson(params, new TypeToken<Map<String, Object>>() {
                    }.getType());
                    // ACNT, OPTY and ACT each pick one detail screen and pass info.objectId under
                    // a different extra name, and all three set is_hongye.
                    if ("ACNT".equals(map.get("type").toString())) {
                        intent = new Intent(activity, ClientDetailActivity.class);
                        intent.putExtra("is_hongye", true);
                        intent.putExtra("is_team", false);
                        intent.putExtra("account_id", (String) ((Map) map.get("info")).get("objectId"));
                        intent.putExtra("detail_type", 256);
                    } else if ("OPTY".equals(map.get("type").toString())) {
                        intent = new Intent(activity, MineBusinessDetailActivity.class);
                        intent.putExtra("is_hongye", true);
                        intent.putExtra("opty_id", (String) ((Map) map.get("info")).get("objectId"));
                    } else if ("ACT".equals(map.get("type").toString())) {
                        intent = new Intent(activity, VisitDetailActivity.class);
                        intent.putExtra("is_hongye", true);
                        intent.putExtra("is_team", false);
                        intent.putExtra("action_id", (String) ((Map) map.get("info")).get("objectId"));
                    }
                    // A type outside the three checked values leaves intent null, so nothing is
                    // started.
                    if (intent != null) {
                        activity.startActivity(intent);
                    }
                    break;
            }
        }
    }
}
