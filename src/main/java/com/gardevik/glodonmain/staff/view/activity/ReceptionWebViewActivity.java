/*
 * Hosts the reception H5 pages in a WebView and bridges them to native screens and to
 * ReceptionWebViewPresenter. A page calls ReceptionInterface.openNativePage with a numeric type
 * and a JSON string. Each type either starts a native picker activity or asks the presenter to
 * save, submit or fetch data, and most first store the page's callback name in the presenter's
 * shared function field. Results come back through onActivityResult, onNewIntent or the
 * IReceptionWebView callbacks, and callBack then runs that named JavaScript function with the
 * result. The current page URL, which onPageFinished keeps in the presenter, decides which
 * title-bar buttons show and what back and those buttons do.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.gardevik.api.db.bean.EmployeeInfo;
import com.gardevik.api.db.bean.JqrInfo;
import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.api.db.bean.PlatformDeptInfo;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.Constant;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.Environment;
import com.gardevik.common.FileUtils;
import com.gardevik.common.GlideEngine;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.selectdialog.SelectDialog;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.view.activity.SearchActivity;
import com.gardevik.glodonmain.staff.presenter.ReceptionWebViewPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IReceptionWebView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import im.delight.android.webview.AdvancedWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 承载接待H5页面的WebView界面
 */
public class ReceptionWebViewActivity extends AbsNormalTitlebarActivity implements IReceptionWebView, SelectDialog.OnSelectClickListener {
    private AdvancedWebView webView;
    private AppCompatImageView titlebar_right_iv;
    private AppCompatImageView titlebar_right_iv2;
    /**
     * Source chooser for attachment uploads, opened by bridge type 12 and filled with items by the
     * presenter in initData.
     */
    public SelectDialog dialog;
    /**
     * Share menu opened from the first title-bar button on FangKeYaoQing pages.
     */
    public SelectDialog shareDialog;
    private RelativeLayout help_layout;
    private AppCompatImageView help_btn;
    private AppCompatImageView help_step3;
    /**
     * Holds the page state that the callbacks share: url, cur_url, id, function, params and
     * isCreate.
     */
    private ReceptionWebViewPresenter mPresenter;
    private ReceptionInterface receptionInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reception);

        super.onCreate(savedInstanceState);
        mPresenter = new ReceptionWebViewPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Object objInfo = intent.getSerializableExtra("value_info");
        if(objInfo instanceof PlatformContactsInfo){
            final PlatformContactsInfo info = (PlatformContactsInfo)objInfo;
            callBack(MainApplication.gson.toJson(info));
        }else if(objInfo instanceof ArrayList){
            ArrayList<EmployeeInfo> participant = (ArrayList<EmployeeInfo>) intent.getSerializableExtra("value_info");
            if(participant != null) {
                JqrInfo jqrInfo = new JqrInfo();
                jqrInfo.setNames(new ArrayList<String>());
                jqrInfo.setIds(new ArrayList<String>());
                for (EmployeeInfo employeeInfo : participant) {
                    jqrInfo.getNames().add(employeeInfo.name);
                    jqrInfo.getIds().add(employeeInfo.id);
                }
                // The shared Gson is created on demand in case it has not been set yet.
                if (MainApplication.gson == null) {
                    MainApplication.gson = new Gson();
                }
                callBack(MainApplication.gson.toJson(jqrInfo));
            }
        }
    }

    /**
     * 控件初始化
     */
    @Override
    protected void initView() {
        webView = findViewById(R.id.reception_webview_web);
        titlebar_right_iv = findViewById(R.id.titlebar_right_iv);
        titlebar_right_iv2 = findViewById(R.id.titlebar_right_iv2);
        help_layout = findViewById(R.id.reception_webview_help_layout);
        help_btn = findViewById(R.id.reception_webview_help_btn);
        help_step3 = findViewById(R.id.reception_webview_help_step3);
        dialog = new SelectDialog(this);
        dialog.setSelectClickListener(this);
        shareDialog = new SelectDialog(this);
        shareDialog.setSelectClickListener(this);
        DrawableTintUtils.setImageTintList(titlebar_right_iv, R.drawable.ic_add, R.color.white);
        DrawableTintUtils.setImageTintList(titlebar_right_iv2, R.drawable.ic_search, R.color.white);
        // The help overlay shows at most once. The first time a FangKeQianDao URL opens, the
        // stored flag reads as true (its default) and is set false at once, so later openings hide
        // the overlay.
        if (mPresenter.url.contains("FangKeQianDao")){
            if (AppInfoUtils.getInstance().getBoolean("first_reception_manager", true)) {
                help_layout.setVisibility(View.VISIBLE);
                AppInfoUtils.getInstance().putBoolean("first_reception_manager", false);
            } else {
                help_layout.setVisibility(View.GONE);
            }
        }else{
            help_layout.setVisibility(View.GONE);
        }

        //注入本地首页js对象
        receptionInterface = new ReceptionInterface();
        // The bridge must hold the activity before the page can call it, so this runs before
        // addJavascriptInterface and before the first loadUrl.
        receptionInterface.setContext(this);

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings webSettings = webView.getSettings();
        // The stock user agent is read before any change so that the suffix set below is appended
        // to it rather than replacing it.
        String userAgent = webSettings.getUserAgentString();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE makes every load go to the network instead of reusing cached pages.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setUserAgentString(userAgent + "(GQT)");
        webSettings.setUseWideViewPort(true);

        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadWithOverviewMode(true);

        // Exposes the bridge to page scripts as the global object ReceptionWebView. openNativePage
        // is its only method marked @JavascriptInterface, so it is the only one that scripts can
        // call.
        webView.addJavascriptInterface(receptionInterface, "ReceptionWebView");
        //设置自定义的WebViewClient
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书错误时取消加载
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {// 当是去电页面时，会跳到android着电话应用界面
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else
                // 同站点链接在webview内跳转，支持后退等操作；其他链接交给系统处理
                {
                    Uri target = Uri.parse(url);
                    if (TextUtils.equals(target.getHost(), Uri.parse(Constant.GARDEVIK_RECEPTION_H5).getHost())) {
                        view.loadUrl(url);
                    } else {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, target));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mPresenter.cur_url = url;
                mPresenter.id = url.substring(url.lastIndexOf("id=") + 3);
                // Both icons are reset to their default drawables first because the FangKeYaoQing2
                // branch swaps the first one to a share icon, which would otherwise stay on later
                // pages.
                DrawableTintUtils.setImageTintList(titlebar_right_iv, R.drawable.ic_add, R.color.white);
                DrawableTintUtils.setImageTintList(titlebar_right_iv2, R.drawable.ic_search, R.color.white);
                if (mPresenter.cur_url.contains("FangKeQianDao")){
                    titlebar_right_iv.setVisibility(View.VISIBLE);
                    titlebar_right_iv2.setVisibility(View.GONE);
                } else if (mPresenter.cur_url.contains("YongCan")
                        || mPresenter.cur_url.contains("JieSong")
                        || mPresenter.cur_url.contains("TianJiaFangKe")) {
                    titlebar_right_iv.setVisibility(View.VISIBLE);
                    titlebar_right_iv2.setVisibility(View.GONE);
                } else if (mPresenter.cur_url.contains("FangKeYaoQing2")) {
                    DrawableTintUtils.setImageTintList(titlebar_right_iv, R.drawable.ic_share, R.color.white);
                    titlebar_right_iv.setVisibility(View.VISIBLE);
                } else {
                    titlebar_right_iv.setVisibility(View.GONE);
                    titlebar_right_iv2.setVisibility(View.GONE);
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                setTitlebar(title);
            }
        });

        // All three buttons are routed to onClick below.
        titlebar_right_iv2.setOnClickListener(this);
        titlebar_right_iv.setOnClickListener(this);
        help_btn.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        if (mPresenter.cur_url.contains("xuQiu_ipt") || mPresenter.cur_url.contains("FangKeYuYue_other")){
            final CustomDialog.Builder builder = new CustomDialog.Builder(this);
            // When mPresenter.isCreate is true, confirming also asks the presenter to remove the
            // flow by the work_id kept in MainApplication.flowInfo. The screen then closes only
            // when onRemoveSuccess is called. Otherwise confirming just finishes.
            if (mPresenter.isCreate){
                builder.setTitle(R.string.title_alert).setMessage("是否要退出流程，内容将不会保存")
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                                // This loading dialog stays up until onRemoveSuccess or
                                // RequestFailed dismisses it.
                                showLoadingDialog(null, null);
                                mPresenter.removeFlow(MainApplication.flowInfo.get("work_id"));
                            }

                        }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                }).create().show();
            }else{
                builder.setTitle(R.string.title_alert).setMessage("是否要退出流程")
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                                finish();
                            }

                        }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }

                }).create().show();
            }
        } else if (mPresenter.cur_url.contains("TianJiaFangKe")){
            webView.loadUrl(Constant.GARDEVIK_RECEPTION_H5 + "/FangKeQianDao.html?id=" + mPresenter.id);
        } else if (mPresenter.cur_url.contains("FangKeQianDao")){
            super.onBackPressed();
        } else{
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * 本地接口，提供js调用本地
     */
    public static class ReceptionInterface {

        /**
         * The class is static, so it reaches the activity only through this field. Without
         * setContext, every case that touches the activity would fail on null.
         */
        private ReceptionWebViewActivity activity;

        public void setContext(ReceptionWebViewActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void openNativePage(final int type, final String data) {
            if (MainApplication.gson == null) {
                MainApplication.gson = new Gson();
            }
            final Map<String, Object> map = MainApplication.gson.fromJson(data, new TypeToken<Map<String, Object>>() {
            }.getType());
            switch (type) {
                // Each of the four write cases (-3 to 0) shows the loading dialog first. In this
                // class it is dismissed only by callBack, saveSuccess, onSuccess, onRemoveSuccess
                // or RequestFailed.
                case -3: {
                    //提交二次走
                    UIHandlerUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            activity.showLoadingDialog(null, null);
                            activity.mPresenter.function = (String) map.get("func");
                            activity.mPresenter.submitOther(map);
                        }
                    });
                }
                break;
                case -2: {
                    //暂存二次走
                    UIHandlerUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            activity.showLoadingDialog(null, null);
                            activity.mPresenter.function = (String) map.get("func");
                            activity.mPresenter.saveOther(map);
                        }
                    });
                }
                break;
                //保存
                case -1: {
                    UIHandlerUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            activity.showLoadingDialog(null, null);
                            activity.mPresenter.function = (String)map.get("func");
                            activity.mPresenter.save(map);
                        }
                    });
                }
                break;
                //提交
                case 0: {
                    UIHandlerUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            activity.showLoadingDialog(null, null);
                            activity.mPresenter.function = (String)map.get("func");
                            activity.mPresenter.submit(map);
                        }
                    });
                }
                break;
                //联系人
                case 1: {
                    // Opens the contact picker with request code 4128. "single" must be present
                    // because it is unboxed. For multi-select, the people already chosen are
                    // pre-filled from parallel "names" and "ids" arrays, and ids must be at least
                    // as long as names. Pairs with an empty id are dropped, so names [A, B] with
                    // ids [1, ""] pre-select only A. The selection returns through
                    // onActivityResult or onNewIntent.
                    activity.mPresenter.function = (String)map.get("func");
                    MainApplication.fromClazz = activity.getClass();
                    boolean single = (Boolean) map.get("single");
                    ArrayList<EmployeeInfo> participants = null;
                    if (!single){
                        participants = new ArrayList<>();
                        ArrayList<String> names = (ArrayList<String>) map.get("names");
                        ArrayList<String> ids = (ArrayList<String>) map.get("ids");
                        if(names != null && ids != null && names.size() > 0 && ids.size() > 0){
                            for(int i = 0; i < names.size(); i++){
                                EmployeeInfo employeeInfo = new EmployeeInfo();
                                employeeInfo.id = ids.get(i);
                                employeeInfo.name = names.get(i);
                                if(!TextUtils.isEmpty(employeeInfo.id)) {
                                    participants.add(employeeInfo);
                                }
                            }
                        }
                    }
                    Intent intent = new Intent(activity, AddParticipantActivity.class);
                    intent.putExtra("is_all_contacts", true);
                    intent.putExtra("is_single_select", single);
                    if(participants != null) {
                        intent.putExtra("value_info", participants);
                    }
                    activity.startActivityForResult(intent, 4128);
                }
                break;
                //获取预约信息（bpm）
                case 2: {
                    // No loading dialog is shown for this fetch or for the ones in cases 3 and 5.
                    UIHandlerUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            activity.mPresenter.function = (String)map.get("func");
                            activity.mPresenter.requestReception(map);
                        }
                    });
                }
                break;
                //获取二次走信息
                case 3: {
                    UIHandlerUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            activity.mPresenter.function = (String)map.get("func");
                            String id = (String)map.get("id");
                            String operation = (String)map.get("operation");
                            activity.mPresenter.getBpmReception(map, id, operation);
                        }
                    });
                }
                 break;
                 //关闭界面
                 case 4: {
                     // Lets the page trigger native back handling, including the exit
                     // confirmation, on the posted runnable.
                     UIHandlerUtils.post(new Runnable() {
                         @Override
                         public void run() {
                             activity.onBackPressed();
                         }
                     });

                 }
                 break;
                 //获取预约或接送信息（原生）
                case 5:
                    UIHandlerUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            activity.mPresenter.function = (String)map.get("func");
                            activity.mPresenter.requestOtherReception(map);
                        }
                    });
                    break;
                //部门
                case 7: {
                    // Opens SearchActivity with request code 4132. The chosen department comes
                    // back to onActivityResult, which sends bm and bm_id to the page.
                    activity.mPresenter.function = (String)map.get("func");
                    Intent intent = new Intent(activity, SearchActivity.class);
                    intent.putExtra("search_type", 23);
                    intent.putExtra("hint", "部门名称");
                    activity.startActivityForResult(intent, 4132);
                }
                break;
                //权限验证（bpm）
                case 8: {
                    UIHandlerUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // checkQx leaves mPresenter.function unchanged, so any later callBack
                            // still targets the function stored before.
                            activity.mPresenter.checkQx(map);
                        }
                    });
                }
                break;
                //附件
                case 12: {
                    // For operation_type "upload", the whole map is stored in mPresenter.params
                    // and the source dialog is shown. The user's choice then leads through
                    // onSelectClick and onActivityResult to mPresenter.uploadFile. "detail" passes
                    // the raw JSON to OcrAttachmentListActivity with request code 4, after which
                    // the page is reloaded. Any other value, or a missing operation_type, does
                    // nothing.
                    activity.mPresenter.function = (String) map.get("func");
                    String operation_type = (String)map.get("operation_type");
                    if (operation_type != null) {
                        switch(operation_type){
                            //上传
                            case "upload":{
                                UIHandlerUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        activity.mPresenter.params = map;
                                        if (activity.dialog != null){
                                            activity.dialog.show();
                                        }
                                    }
                                });
                            }break;
                            //详情
                            case "detail":{
                                Intent intent = new Intent(activity, OcrAttachmentListActivity.class);
                                intent.putExtra("value", data);
                                intent.putExtra("is_invoice", false);
                                activity.startActivityForResult(intent, 4);
                            }
                            break;
                        }
                    }
                }
                break;
                default:
                    ;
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
                webView.loadUrl("javascript:" + mPresenter.function + "(" + new Gson().toJson(json) + ")");
            }
        });
    }

    @Override
    public void saveSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                if (TextUtils.isEmpty(mPresenter.function)){
                    Boolean needBack = (Boolean)mPresenter.params.get("needBack");
                    if (needBack == null || !needBack){
                        onBackPressed();
                    }else{
                        finish();
                    }
                }else{
                    callBack("");
                }
            }
        });
    }

    @Override
    public void onSuccess(final String msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                CustomDialog customDialog = new CustomDialog.Builder(ReceptionWebViewActivity.this).setTitle(R.string.title_alert).setMessage(msg)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                setResult(RESULT_OK);
                                finish();
                            }
                        }).create();
                customDialog.show();
            }
        });

    }

    @Override
    public void onCheckSuccess(final Map<String, Object> detail) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ReceptionWebViewActivity.this, ReceptionWebViewActivity.class);
                if ("othervisitor".equalsIgnoreCase(String.valueOf(detail.get("flow_id")))){
                    intent.putExtra("url", Constant.GARDEVIK_RECEPTION_H5 + "/FangKeYuYue_other_ChaKan.html?id="+String.valueOf(detail.get("id")));
                    startActivity(intent);
                }else {
                    intent.putExtra("url", Constant.GARDEVIK_RECEPTION_H5 + "/xuQiu_ChaKan.html?id=" + String.valueOf(detail.get("id")));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onRemoveSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                finish();
            }
        });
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
                GardeVikToast.getInstance().makeText(ReceptionWebViewActivity.this, error_msg, Toast.LENGTH_SHORT).show();
                if ("办理人权限验证失败".equals(error_msg)){
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        WebStorage.getInstance().deleteAllData();
        //清除WebView存储和Cookie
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
        mPresenter.initDialog(dialog);
        mPresenter.initShareDialog(shareDialog);
        webView.loadUrl(mPresenter.url);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == titlebar_right_iv){
            if (mPresenter.cur_url.contains("FangKeQianDao")){
                webView.loadUrl(Constant.GARDEVIK_RECEPTION_H5 + "/TianJiaFangKe.html?id=" + mPresenter.id);
            } else if (mPresenter.cur_url.contains("YongCan")
                    || mPresenter.cur_url.contains("JieSong")
                    || mPresenter.cur_url.contains("TianJiaFangKe")) {
                mPresenter.function = "addItem";
                callBack("");
            } else if (mPresenter.cur_url.contains("FangKeYaoQing")) {
                if (shareDialog != null) {
                    shareDialog.show();
                }
            }
        } else if (view != titlebar_right_iv2 && view == help_btn){
            help_layout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                //选择文件的结果
                case 4147:
                    if (data != null) {
                        // The loading dialog is shown before paths are resolved. It is dismissed
                        // here when nothing can be uploaded and otherwise stays up while the
                        // upload runs.
                        showLoadingDialog(null, null);
                        ArrayList< String > fileList = new ArrayList<>();
                        // A single pick arrives as getData, and a multiple pick allowed by
                        // EXTRA_ALLOW_MULTIPLE arrives as ClipData. Paths that FileUtils cannot
                        // resolve are skipped, so if three files are picked and only one resolves,
                        // one file is uploaded.
                        if (data.getData() != null){
                            Uri uri = data.getData();
                            String path = FileUtils.getPath(this, uri);
                            if (!TextUtils.isEmpty(path)){
                                fileList.add(path);
                                mPresenter.uploadFile(fileList);
                            } else {
                                dismissLoadingDialog();
                            }
                        }else{
                            ClipData clipData = data.getClipData();
                            if (clipData != null){
                                for (int i = 0; i < clipData.getItemCount(); i++) {
                                    ClipData.Item item = clipData.getItemAt(i);
                                    Uri uri = item.getUri();
                                    String path = FileUtils.getPath(this, uri);
                                    if (!TextUtils.isEmpty(path)){
                                        fileList.add(path);
                                    }
                                }
                            }
                            if (fileList.isEmpty()){
                                dismissLoadingDialog();
                            }else{
                                mPresenter.uploadFile(fileList);
                            }
                        }
                    }
                    break;
                //选择联系人的结果
                case 4128:
                    Object objInfo = data.getSerializableExtra("value_info");
                    if(objInfo instanceof PlatformContactsInfo){
                        final PlatformContactsInfo info = (PlatformContactsInfo)objInfo;
                        callBack(MainApplication.gson.toJson(info));
                    }else if(objInfo instanceof ArrayList){
                        // Uses the same flattening into parallel names and ids as onNewIntent.
                        ArrayList<EmployeeInfo> participant = (ArrayList<EmployeeInfo>) objInfo;
                        JqrInfo jqrInfo = new JqrInfo();
                        jqrInfo.setNames(new ArrayList<String>());
                        jqrInfo.setIds(new ArrayList<String>());
                        for (EmployeeInfo employeeInfo : participant) {
                            jqrInfo.getNames().add(employeeInfo.name);
                            jqrInfo.getIds().add(employeeInfo.id);
                        }
                        if (MainApplication.gson == null) {
                            MainApplication.gson = new Gson();
                        }
                        callBack(MainApplication.gson.toJson(jqrInfo));
                    }
                    break;
                //选择部门的结果
                case 4132:
                    // Sends the department's full name and id to the page as a JSON object with
                    // keys bm and bm_id.
                    PlatformDeptInfo deptInfo = (PlatformDeptInfo) data.getSerializableExtra("value_info");
                    Map<String, String> map = new HashMap<>();
                    map.put("bm", deptInfo.full_dept_name);
                    map.put("bm_id", deptInfo.full_deptid);
                    if (MainApplication.gson == null) {
                        MainApplication.gson = new Gson();
                    }
                    String json = MainApplication.gson.toJson(map);
                    callBack(json);
                    break;
                //附件详情返回
                case 4:
                    showLoadingDialog(null, null);
                    // Fetches the page again, with caching off, after the attachment detail screen
                    // closes.
                    webView.reload();
                    break;
                //选择图片的结果
                case PictureConfig.CHOOSE_REQUEST:
                    showLoadingDialog(null, null);
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    ArrayList<String> pathList = new ArrayList<>();
                    for(LocalMedia media : selectList){
                        String path;
                        // The real path is preferred, and the media path is used when the real
                        // path is empty.
                        if (TextUtils.isEmpty(media.getRealPath())){
                            path = media.getPath();
                        }else{
                            path = media.getRealPath();
                        }
                        pathList.add(path);
                    }
                    mPresenter.uploadFile(pathList);
                    break;
            }
        }
    }

    @Override
    public void onSelectClick(View view) {
        switch (view.getId()) {
            case R.id.select_album:
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .selectionMode(PictureConfig.MULTIPLE)
                        .maxSelectNum(9)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.select_photo:
                PictureSelector.create(this)
                        .openCamera(PictureMimeType.ofImage())
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.select_file:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");//设置类型，我这里是任意类型，任意后缀的可以这样写。
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(intent, 4147);
                break;
            case R.id.select_qr:
                mPresenter.onShareImage();
                break;
            case R.id.select_url:
                mPresenter.onShare();
                break;
            case R.id.download_qr:
                mPresenter.onDownLoadImage();
                break;
            default:
                ;
        }
        if (dialog != null){
            dialog.dismiss();
        }
        if (shareDialog != null){
            shareDialog.dismiss();
        }
    }
}
