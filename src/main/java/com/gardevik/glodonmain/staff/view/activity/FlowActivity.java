/*
 * Hosts a web-based expense reimbursement flow in a WebView and acts as the native side of a
 * two-way bridge with its pages. Pages call FlowInterface.openNativePage with a numeric type and a
 * JSON string. Each type either opens a native picker or invoice screen, or stores a JavaScript
 * callback name in the presenter and starts a presenter request. Native results come back through
 * onActivityResult, onNewIntent or the IFlowView callbacks, and are pushed into the page by
 * loading "javascript:" URLs built with escapeJs. The presenter's curUrl and lastUrl, set on each
 * finished page load, drive the title bar, the invoice-detail button and back navigation. Flow
 * state is shared with other screens through static MainApplication fields such as isFlow,
 * flowInfo, curFlowUrl, fromClazz and canDeleteFlowInvoice.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.api.db.bean.EmployeeInfo;
import com.gardevik.api.db.bean.JqrInfo;
import com.gardevik.api.db.bean.OcrInvoiceInfo;
import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.api.db.bean.PlatformDeptInfo;
import com.gardevik.common.DownloadUtil;
import com.gardevik.common.FileUtils;
import com.gardevik.common.GlideEngine;
import com.gardevik.common.PermissionUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.selectdialog.SelectDialog;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.view.activity.SearchActivity;
import com.gardevik.glodonmain.staff.presenter.FlowPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IFlowView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import im.delight.android.webview.AdvancedWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives presenter results as IFlowView, choices from the upload-method SelectDialog, and file
 * download progress events, all on this one activity.
 */
public class FlowActivity extends AbsNormalTitlebarActivity implements IFlowView, SelectDialog.OnSelectClickListener, DownloadUtil.OnDownloadListener {
    /**
     * Created in initView, so it stays null until the storage permission checks in onCreate allow
     * initialization.
     */
    private AdvancedWebView webView;
    /**
     * Title bar button labelled as the invoice detail; hidden until a page of the detail family
     * finishes loading, and it opens OcrFlowDetailActivity only when MainApplication.flowInfo has
     * been filled.
     */
    private AppCompatTextView titlebar_right_tv;
    private FlowInterface flowInterface;
    /**
     * Holds the start URL and title, the current and previous page URLs, the pending JavaScript
     * callback name and the last upload parameters, all read and written from this class.
     */
    private FlowPresenter mPresenter;
    /**
     * Dialog offering camera, album or file upload; shown by bridge type 12 and handled in
     * onSelectClick.
     */
    public SelectDialog dialog;

    /**
     * The presenter is built before any permission check because initView and initData read its
     * title and url. Initialization runs here only when storage access is already held; otherwise
     * it is deferred to onActivityResult (request 3) or PermissionDoNext (request 1).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_flow);
        super.onCreate(savedInstanceState);
        mPresenter = new FlowPresenter(this, this, this);
        // On Android 11 and later the all-files access setting is checked instead of the runtime
        // storage permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                initView();
                initData();
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                // The settings screen for this package is started with request code 3;
                // onActivityResult handles code 3 whatever result code comes back and checks the
                // permission again.
                startActivityForResult(intent, 3);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
            if (PermissionUtils.CheckPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                initView();
                initData();
            } else {
                // Request code 1 is matched in PermissionDoNext to continue initialization once
                // both permissions are granted.
                PermissionUtils.RequestPermissions(this, 1, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } else {
            initView();
            initData();
        }
    }

    /**
     * Mirrors the handling of results 4128 (single contact) and 1 (participant list) for the case
     * where this activity is brought back with a new intent rather than receiving an activity
     * result; the extra's runtime type decides which path is taken.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Object data = intent.getSerializableExtra("value_info");
        if (data instanceof PlatformContactsInfo) {
            PlatformContactsInfo info = (PlatformContactsInfo) intent.getSerializableExtra("value_info");
            if (info != null) {
                setUserInfo(info.empl_name, info.emplid);
            }
        } else if (data instanceof ArrayList) {
            // Participants become a JqrInfo with parallel lists, so index i of names and ids
            // belongs to the same employee; the JSON is handed to the page's getJqrId function.
            ArrayList<EmployeeInfo> participant = (ArrayList<EmployeeInfo>) intent.getSerializableExtra("value_info");
            if (participant != null) {
                JqrInfo jqrInfo = new JqrInfo();
                jqrInfo.setNames(new ArrayList<String>());
                jqrInfo.setIds(new ArrayList<String>());
                for (EmployeeInfo employeeInfo : participant) {
                    jqrInfo.getNames().add(employeeInfo.name);
                    jqrInfo.getIds().add(employeeInfo.id);
                }
                // The shared Gson instance is created lazily wherever it is used, so this code
                // does not depend on it having been set elsewhere.
                if (MainApplication.gson == null) {
                    MainApplication.gson = new Gson();
                }
                setJqrId(MainApplication.gson.toJson(jqrInfo));
            }
        }
    }

    /**
     * Builds the WebView setup once the storage access checks pass. The page client updates curUrl
     * and lastUrl on each finished load, and the title bar and invoice button follow the URL.
     */
    @Override
    protected void initView() {
        setTitlebar(mPresenter.title);
        webView = (AdvancedWebView) findViewById(R.id.flow_webview);
        titlebar_right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        dialog = new SelectDialog(this);
        dialog.setSelectClickListener(this);
        titlebar_right_tv.setText("发票明细");
        // Hidden at start; onPageFinished makes it visible only on detail pages other than
        // tripDetail.
        titlebar_right_tv.setVisibility(View.INVISIBLE);
        flowInterface = new FlowInterface();
        flowInterface.setContext(this);
        titlebar_right_tv.setOnClickListener(this);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings webSettings = webView.getSettings();
        String ua = webSettings.getUserAgentString();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // With LOAD_NO_CACHE every load goes to the network, so each visit to a flow page fetches
        // fresh content.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Appends "(GQT)" to the platform's default user agent, which the loaded pages receive on
        // each request.
        webSettings.setUserAgentString(ua + "(GQT)");
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadWithOverviewMode(true);
        webView.addJavascriptInterface(flowInterface, "FlowWebView");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so a page with an invalid certificate
                // never finishes loading and onPageFinished is not reached for it.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                // The previous URL is kept before overwriting, because onBackPressed uses lastUrl
                // to leave the project selection page.
                mPresenter.lastUrl = mPresenter.curUrl;
                mPresenter.curUrl = url;
                // The checks are case-sensitive, so ".../tripDetail" does not contain "detail" and
                // falls through to its own branch, while ".../detail" matches the first branch.
                // Any URL in this family is also stored in MainApplication.curFlowUrl.
                if (mPresenter.curUrl.contains("detail")
                        || mPresenter.curUrl.contains("tripDetail")
                        || mPresenter.curUrl.contains("accommodationDetail")
                        || mPresenter.curUrl.contains("entertainDetail")
                        || mPresenter.curUrl.contains("otherDetail")) {
                    MainApplication.curFlowUrl = mPresenter.curUrl;
                    if (mPresenter.curUrl.contains("detail")) {
                        setTitlebar("报销明细");
                    } else if (mPresenter.curUrl.contains("tripDetail")) {
                        setTitlebar("行程明细");
                    } else if (mPresenter.curUrl.contains("accommodationDetail")) {
                        setTitlebar("住宿费");
                    } else if (mPresenter.curUrl.contains("entertainDetail")) {
                        setTitlebar("招待费");
                    } else if (mPresenter.curUrl.contains("otherDetail")) {
                        setTitlebar("其他差旅费");
                    }
                    // The invoice detail button is shown for detail, accommodationDetail,
                    // entertainDetail and otherDetail pages but stays hidden on tripDetail; every
                    // other page hides it.
                    if (!mPresenter.curUrl.contains("tripDetail")) {
                        titlebar_right_tv.setVisibility(View.VISIBLE);
                    }
                } else {
                    titlebar_right_tv.setVisibility(View.INVISIBLE);
                    if (mPresenter.curUrl.contains("home")) {
                        setTitlebar("费用报销");
                    } else if (mPresenter.curUrl.contains("traffic")) {
                        setTitlebar("差旅报销");
                    }
                }
                // Closes the loading dialog opened by initData or by a reload, once any page
                // finishes.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Clears web storage and cookies before the first load, so the flow page starts without data
     * left over from an earlier visit; the loading dialog shown here is closed in onPageFinished.
     */
    @Override
    protected void initData() {
        mPresenter.initDialog(dialog);
        WebStorage.getInstance().deleteAllData();//删除所有的存储空间
        // 由于WebView缓存机制依赖于Cookie类，需要创建CookieSyncManager的实例
        CookieSyncManager.createInstance(com.gardevik.common.Environment.ApplicationContext);
        CookieManager cookieManager = CookieManager.getInstance();
        //清除cookie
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
    public void onBackPressed() {
        if (mPresenter.curUrl.contains("/home") || mPresenter.curUrl.contains("/traffic")) {//报销首页-返回关闭webview窗口
            // On a list page, confirming clears the shared flow state before leaving, so other
            // screens no longer see an active flow.
            new CustomDialog.Builder(this)
                    .setTitle(R.string.title_dialog)
                    .setMessage("是否要退出流程？")
                    .setPositiveButton(R.string.confirm,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    MainApplication.isFlow = false;
                                    MainApplication.flowInfo = null;
                                    MainApplication.curFlowUrl = null;
                                    // is_drafts comes from the presenter; a flow opened from
                                    // drafts just closes, otherwise the screen that started the
                                    // flow is brought back.
                                    if (mPresenter.is_drafts) {//进入草稿，返回时关闭页面
                                        finish();
                                    } else {
                                        Intent intent = null;
                                        // fromClazz is the screen recorded as the flow's origin;
                                        // bridge types 1 and 5 set it to this activity's class.
                                        // Without it the invoice list is used.
                                        if (MainApplication.fromClazz != null) {
                                            intent = new Intent(FlowActivity.this, MainApplication.fromClazz);
                                        } else {
                                            intent = new Intent(FlowActivity.this, OcrInvoiceListActivity.class);
                                        }
                                        // SINGLE_TOP with CLEAR_TOP reuses an existing instance of
                                        // the target and closes every activity above it, including
                                        // this one.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    }
                                }
                            })
                    .setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
        } else if (mPresenter.curUrl.contains("/detail")) {//费用报销-详情回费用报销
            mPresenter.curUrl = mPresenter.curUrl.replace("/detail", "/home");
            webView.loadUrl(mPresenter.curUrl);
        } else if (mPresenter.curUrl.contains("/tripDetail")) {//行程明细-行程列表
            mPresenter.curUrl = mPresenter.curUrl.replace("/tripDetail", "/traffic");
            webView.loadUrl(mPresenter.curUrl);
        } else if (mPresenter.curUrl.contains("/accommodationDetail")) {//住酒店（招待费、住宿费）-差旅列表
            mPresenter.curUrl = mPresenter.curUrl.replace("/accommodationDetail", "/traffic");
            webView.loadUrl(mPresenter.curUrl);
        } else if (mPresenter.curUrl.contains("/entertainDetail")) {//招待费-差旅列表
            mPresenter.curUrl = mPresenter.curUrl.replace("/entertainDetail", "/traffic");
            webView.loadUrl(mPresenter.curUrl);
        } else if (mPresenter.curUrl.contains("/otherDetail")) {//其他费用-差旅列表
            mPresenter.curUrl = mPresenter.curUrl.replace("/otherDetail", "/traffic");
            webView.loadUrl(mPresenter.curUrl);
        } else if (mPresenter.curUrl.contains("/invoiceUpload")) {//选择上传发票-差旅列表
            mPresenter.curUrl = mPresenter.curUrl.replace("/invoiceUpload", "/traffic");
            webView.loadUrl(mPresenter.curUrl);
        } else if (mPresenter.curUrl.contains("/costUpload")) {//选择上传发票-费用报销
            mPresenter.curUrl = mPresenter.curUrl.replace("/costUpload", "/home");
            webView.loadUrl(mPresenter.curUrl);
        } else if (mPresenter.curUrl.contains("/project")) {//项目选择
            // From the project picker, the previous page is reloaded unless it was also a project
            // page, in which case the activity closes. lastUrl is not changed here; onPageFinished
            // updates both fields when the load completes.
            if (mPresenter.lastUrl.contains("/project")) {
                finish();
            } else {
                webView.loadUrl(mPresenter.lastUrl);
            }
        } else {
            // Any URL matching none of the known paths closes the activity directly.
            finish();
        }
    }

    /**
     * Opens the flow's invoice detail with deletion disabled; without flowInfo, which bridge type
     * 2 fills, the tap does nothing.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == titlebar_right_tv) {
            MainApplication.canDeleteFlowInvoice = false;
            if (MainApplication.flowInfo != null) {
                Intent intent = new Intent(this, OcrFlowDetailActivity.class);
                startActivity(intent);
            }
        }
    }

    // 转义为 JS 单引号字符串字面量
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // The backslash is escaped first so the backslashes added for quotes and line breaks are
        // not doubled; for example O'Neil becomes O\'Neil and a newline becomes \n. A null input
        // returns null, which concatenation then writes as the text null.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Passes the chosen employee's name and id to the page's getUserId function as two
     * single-quoted string arguments.
     */
    public void setUserInfo(String bxr, String bxr_id) {
        webView.loadUrl("javascript:getUserId('" + escapeJs(bxr) + "','" + escapeJs(bxr_id) + "')");
    }

    /**
     * An empty city is sent when the city picker is cancelled, so the page still receives a reply.
     */
    public void getCityName(String city) {
        webView.loadUrl("javascript:getCityName('" + escapeJs(city) + "')");
    }

    public void setJqrId(String data) {
        webView.loadUrl("javascript:getJqrId('" + escapeJs(data) + "')");
    }

    /**
     * Calls the page's hideLoading function with no arguments.
     */
    public void hideLoading() {
        webView.loadUrl("javascript:hideLoading()");
    }

    /**
     * Presenter results may arrive off the main thread, so the WebView call is posted to the UI
     * handler. The page function called is whichever name the last bridge call stored in
     * mPresenter.function.
     */
    @Override
    public void callBack(final String json) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // For example, function "onUpload" with json {"a":"x"} loads
                // javascript:onUpload('{"a":"x"}'); escapeJs keeps any single quote in the JSON
                // from ending the string argument.
                webView.loadUrl("javascript:" + mPresenter.function + "('" + escapeJs(json) + "')");
            }
        });
    }

    /**
     * Opens the recognized invoices read-only with the flow parameters; its result returns on
     * request 2 and is forwarded to the page through callBack.
     */
    @Override
    public void showDetail(final ArrayList<OcrInvoiceInfo> info, final HashMap<String, String> data) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                Intent intent = new Intent(FlowActivity.this, OcrInvoiceDiscernActivity.class);
                intent.putExtra("invoice_value", info);
                intent.putExtra("is_read_only", true);
                intent.putExtra("flowInfo", data);
                startActivityForResult(intent, 2);
            }
        });
    }

    /**
     * canDeleteFlowInvoice is set true by bridge type 13 and false by type 14 and the title bar
     * button. Only in the deletable case are the last upload parameters passed and a result
     * awaited on request 2; otherwise the invoice is just shown.
     */
    @Override
    public void showInvoice(final OcrInvoiceInfo info) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                Intent intent = new Intent(FlowActivity.this, OcrInvoiceInfoActivity.class);
                intent.putExtra("value_info", info);
                intent.putExtra("is_read_only", true);
                if (MainApplication.canDeleteFlowInvoice) {//可删除发票
                    intent.putExtra("value", MainApplication.gson.toJson(mPresenter.params));
                    startActivityForResult(intent, 2);
                } else {
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Continues the request made in onCreate with code 1; any other code is reported as a failure.
     */
    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            boolean res = true;
            // Every entry must be granted; an empty grantResults array leaves res true and
            // initialization proceeds.
            for (int result : grantResults){
                if (result != PackageManager.PERMISSION_GRANTED){
                    res = false;
                    break;
                }
            }
            if (res) {
                initView();
                initData();
            } else {
                GardeVikToast.getInstance().makeText(this, "存储权限获取失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            GardeVikToast.getInstance().makeText(FlowActivity.this, "存储权限获取失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes the loading dialog and shows the presenter's message, posted because the failure may
     * be reported off the main thread.
     */
    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(FlowActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Request code 3 is let through even without RESULT_OK because the all-files settings screen
     * is left with the back key. Other cancelled results only matter for the city picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK || requestCode == 3) {
            switch (requestCode) {
                case 1:
                    // Result of the participant picker started by bridge type 5; it is converted
                    // exactly as in onNewIntent.
                    ArrayList<EmployeeInfo> participant = (ArrayList<EmployeeInfo>) data.getSerializableExtra("value_info");
                    if (participant != null) {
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
                        setJqrId(MainApplication.gson.toJson(jqrInfo));
                    }
                    break;
                case 2://转换发票
                    // The returned value is passed to the page function stored in
                    // mPresenter.function.
                    String result = data.getStringExtra("value_info");
                    callBack(result);
                    break;
                case 3:
                    // Re-checks all-files access after the settings screen; initialization only
                    // happens once it is granted, otherwise a failure toast is shown.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (Environment.isExternalStorageManager()) {
                            initView();
                            initData();
                        } else {
                            GardeVikToast.getInstance().makeText(FlowActivity.this, "存储权限获取失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 4://删除发票
                    // After the attachment or flow detail screens return, the page is reloaded to
                    // show changes; onPageFinished closes the loading dialog.
                    showLoadingDialog(null, null);
                    webView.reload();
                    break;
                // PictureConfig.CHOOSE_REQUEST is shared by the camera and the album picker. The
                // real path is preferred, and the media path is used when the real path is empty.
                case PictureConfig.CHOOSE_REQUEST:// 相机/相册选图结果回调
                    showLoadingDialog(null, null);
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    ArrayList<String> pathList = new ArrayList<>();
                    for (LocalMedia media : selectList) {
                        String path;
                        if (TextUtils.isEmpty(media.getRealPath())){
                            path = media.getPath();
                        } else {
                            path = media.getRealPath();
                        }
                        pathList.add(path);
                    }
                    // Every selected image is uploaded in one presenter call.
                    mPresenter.uploadFile(pathList);
                    break;
                // A single pick arrives in getData and a multiple pick in getClipData; each URI is
                // resolved to a file path, and the dialog is closed when nothing can be uploaded.
                case 4147:// 手机文件选择结果回调
                    if (data != null){
                        showLoadingDialog(null, null);
                        ArrayList<String> pathLists = new ArrayList<>();
                        if (data.getData() != null){
                            Uri uri = data.getData();
                            String path = FileUtils.getPath(this, uri);
                            if (!TextUtils.isEmpty(path)) {
                                pathLists.add(path);
                                mPresenter.uploadFile(pathLists);
                            } else {
                                dismissLoadingDialog();
                            }
                        } else {
                            ClipData datas = data.getClipData();
                            if (datas != null) {
                                // URIs that FileUtils cannot resolve to a path are skipped, so
                                // three items with one unresolvable upload two files.
                                for (int i = 0; i < datas.getItemCount();i++){
                                    ClipData.Item item = datas.getItemAt(i);
                                    Uri uri = item.getUri();
                                    String path = FileUtils.getPath(this, uri);
                                    if (!TextUtils.isEmpty(path)) {
                                        pathLists.add(path);
                                    }
                                }
                                if (pathLists.isEmpty()) {
                                    dismissLoadingDialog();
                                } else {
                                    mPresenter.uploadFile(pathLists);
                                }
                            } else {
                                dismissLoadingDialog();
                            }
                        }
                    }
                    break;
                // Result of the single-employee picker started by bridge type 1.
                case 4128://员工选择
                    PlatformContactsInfo info = (PlatformContactsInfo) data.getSerializableExtra("value_info");
                    if (info != null) {
                        setUserInfo(info.empl_name, info.emplid);
                    }
                    break;
                case 4132://部门选择
                    // The department is sent as JSON with keys bxbm and bxbmid to the page
                    // function stored by bridge type 7.
                    PlatformDeptInfo deptInfo = (PlatformDeptInfo) data.getSerializableExtra("value_info");
                    Map<String, String> map = new HashMap<>();
                    map.put("bxbm", deptInfo.full_dept_name);
                    map.put("bxbmid", deptInfo.full_deptid);
                    if (MainApplication.gson == null) {
                        MainApplication.gson = new Gson();
                    }
                    String json = MainApplication.gson.toJson(map);
                    callBack(json);
                    break;
                case 4134://城市选择
                    // The chosen city name is handed to the page's getCityName function.
                    String city = data.getStringExtra("value_info");
                    getCityName(city);
                    break;
                default:
                    break;
            }
        } else {//取消事件
            switch (requestCode) {
                case 4134://城市选择
                    // Cancelling the city picker still answers the page with an empty city.
                    getCityName("");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Bridge object exposed to page scripts. setContext must be called before the page can invoke
     * it, as initView does before registering it; each call reaches this activity's presenter and
     * shared state through the stored reference.
     */
    public static class FlowInterface {
        private FlowActivity activity;

        public void setContext(FlowActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void openNativePage(int type, String data) {
            if (MainApplication.gson == null) {
                MainApplication.gson = new Gson();
            }
            switch (type) {
                case 1://（员工） 打开单个参与人选择页面（单选）
                    MainApplication.fromClazz = activity.getClass();
                    Intent intent = new Intent(activity, AddParticipantActivity.class);
                    intent.putExtra("is_all_contacts", true);
                    intent.putExtra("is_single_select", true);
                    activity.startActivityForResult(intent, 4128);
                    break;
                case 2://（发票）打开 发票详情列表页面
                    // The page's JSON is read as a Map; an empty object closes the activity
                    // instead of opening the invoice list.
                    Map<String, Object> map = MainApplication.gson.fromJson(data, new TypeToken<Map<String, Object>>() {
                    }.getType());
                    if (map.size() > 0) {
                        MainApplication.curFlowUrl = activity.mPresenter.curUrl;
                        MainApplication.isFlow = true;
                        if (MainApplication.flowInfo == null) {
                            MainApplication.flowInfo = new HashMap<>();
                        }
                        // Values are stored with String.valueOf, so a missing key is stored as the
                        // text "null", and Gson reads JSON numbers in such a Map as Double, so an
                        // id of 12 becomes "12.0".
                        MainApplication.flowInfo.put("id",String.valueOf(map.get("id")));
                        MainApplication.flowInfo.put("work_id",String.valueOf(map.get("work_id")));
                        MainApplication.flowInfo.put("track_id",String.valueOf(map.get("track_id")));
                        MainApplication.flowInfo.put("xcmxid",String.valueOf(map.get("xcmxid")));
                        MainApplication.flowInfo.put("jtgj",String.valueOf(map.get("jtgj")));

                        // Opens the invoice list with the flow marked active, reusing an existing
                        // instance and closing activities above it.
                        Intent intent1 = new Intent(activity, OcrInvoiceListActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent1);
                    } else {
                        activity.finish();
                    }
                    break;
                case 3://返回指定值
                    // Returns the page's data unchanged to whichever activity started this one,
                    // then closes.
                    Intent intent2 = new Intent();
                    intent2.putExtra("value_info", data);
                    activity.setResult(RESULT_OK, intent2);
                    activity.finish();
                    break;
                case 4://退出流程
                    // The shared flow state is cleared at once, while the return to the invoice
                    // list waits 5000 ms.
                    MainApplication.isFlow = false;
                    MainApplication.flowInfo = null;
                    MainApplication.curFlowUrl = null;
                    UIHandlerUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(activity, OcrInvoiceListActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity.startActivity(intent);
                        }
                    }, 5000);
                    break;
                case 5://修改参与人
                    // The page sends parallel names and ids arrays. Pairs are built by index and
                    // entries with an empty id are dropped, e.g. names ["A","B"] with ids ["1",""]
                    // preselects only A. The picker's result returns on request 1.
                    Map<String, Object> participan = MainApplication.gson.fromJson(data, new TypeToken<Map<String, Object>>() {
                    }.getType());
                    ArrayList<String> names = (ArrayList<String>) participan.get("names");
                    ArrayList<String> ids = (ArrayList<String>) participan.get("ids");
                    ArrayList<EmployeeInfo> participants = new ArrayList<>();
                    if (names != null && ids != null && names.size() > 0 && ids.size() > 0) {
                        for (int i = 0; i < names.size(); i ++) {
                            EmployeeInfo employeeInfo = new EmployeeInfo();
                            employeeInfo.id = ids.get(i);
                            employeeInfo.name = names.get(i);
                            if (!TextUtils.isEmpty(employeeInfo.id)) {
                                participants.add(employeeInfo);
                            }
                        }
                    }
                    MainApplication.fromClazz = activity.getClass();
                    Intent intent1 = new Intent(activity, AddParticipantActivity.class);
                    intent1.putExtra("value_info", participants);
                    activity.startActivityForResult(intent1, 1);
                    break;
                case 6:
                    Map<String, Object> uploadMap = MainApplication.gson.fromJson(data, new TypeToken<Map<String, Object>>() {
                    }.getType());
                    // Types 6, 8, 9 and 11 follow one pattern: the "func" name is stored so the
                    // presenter's reply reaches that page function through callBack.
                    activity.mPresenter.function = (String) uploadMap.get("func");
                    activity.mPresenter.flowRequest(uploadMap);
                    break;
                case 7://部门搜索
                    Map<String, Object> deptMap = MainApplication.gson.fromJson(data, new TypeToken<Map<String, Object>>() {
                    }.getType());
                    activity.mPresenter.function = (String) deptMap.get("func");
                    // Search type 23 with a department hint; the choice returns on request 4132
                    // and goes to the stored function.
                    Intent intent3 = new Intent(activity, SearchActivity.class);
                    intent3.putExtra("search_type", 23);
                    intent3.putExtra("hint", "部门名称");
                    activity.startActivityForResult(intent3, 4132);
                    break;
                case 8://交通费
                    Map<String, Object> invoiceMap = MainApplication.gson.fromJson(data, new TypeToken<Map<String, Object>>() {
                    }.getType());
                    activity.mPresenter.function = (String) invoiceMap.get("func");
                    activity.mPresenter.travelRequest(invoiceMap);
                    break;
                case 9://酒店
                    Map<String, Object> invoiceUpMap = MainApplication.gson.fromJson(data, new TypeToken<Map<String, Object>>() {
                    }.getType());
                    activity.mPresenter.function = (String) invoiceUpMap.get("func");
                    activity.mPresenter.updateHotel(invoiceUpMap);
                    break;
                case 10://城市选择
                    // The city choice returns on request 4134 and goes to getCityName, also when
                    // cancelled.
                    Intent intent4 = new Intent(activity, CitySelectActivity.class);
                    activity.startActivityForResult(intent4, 4134);
                    break;
                case 11:
                    Map<String, Object> practiceMap = MainApplication.gson.fromJson(data, new TypeToken<Map<String, Object>>() {
                    }.getType());
                    activity.mPresenter.function = (String) practiceMap.get("func");
                    activity.mPresenter.checkData(practiceMap);
                    break;
                case 12://选择上传发票方式/查看附件
                    Map<String, Object> otherMap = MainApplication.gson.fromJson(data, new TypeToken<Map<String, Object>>() {
                    }.getType());
                    // The func name is stored before branching; an absent or unknown
                    // operation_type leaves only that name changed.
                    activity.mPresenter.function = (String) otherMap.get("func");
                    String operation_type = (String) otherMap.get("operation_type");
                    if (operation_type != null) {
                        switch (operation_type) {
                            case "upload":
                                UIHandlerUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The upload parameters are kept so showInvoice can pass
                                        // them on, and the dialog is shown on the main thread.
                                        activity.mPresenter.params = otherMap;
                                        if (activity.dialog != null) {
                                            activity.dialog.show();
                                        }
                                    }
                                });
                                break;
                            case "detail":
                                // The attachment list gets the raw JSON; its return on request 4
                                // reloads the page.
                                Intent intent5 = new Intent(activity, OcrAttachmentListActivity.class);
                                intent5.putExtra("value", data);
                                activity.startActivityForResult(intent5, 4);
                                break;
                        }
                    }
                    break;
                case 13:
                    Map<String, Object> invoiceDetailMap = MainApplication.gson.fromJson(data, new TypeToken<Map<String, Object>>() {
                    }.getType());
                    MainApplication.isFlow = true;
                    MainApplication.canDeleteFlowInvoice = true;
                    activity.mPresenter.function = (String) invoiceDetailMap.get("func");
                    String jtgj = (String) invoiceDetailMap.get("jtgj");
                    // jtgj values 火车, 国内机票 and 国际机票 (train, domestic flight, international flight)
                    // open the first invoice directly. Any other transport opens the detail list.
                    // A missing jtgj opens the detail list.
                    if ("火车".equalsIgnoreCase(jtgj) || "国内机票".equalsIgnoreCase(jtgj) || "国际机票".equalsIgnoreCase(jtgj)) {
                        // Only the first id in the comma-separated fpid is fetched, e.g. "7,9"
                        // fetches 7; an empty fpid does nothing.
                        if (!TextUtils.isEmpty((String) invoiceDetailMap.get("fpid"))) {
                            String fpids[] = ((String) invoiceDetailMap.get("fpid")).split(",");
                            activity.mPresenter.getInvoiceInfo(fpids[0], invoiceDetailMap);
                        }
                    } else {
                        Intent intent5 = new Intent(activity, OcrFlowDetailActivity.class);
                        intent5.putExtra("value_info", data);
                        activity.startActivityForResult(intent5, 4);
                    }
                    break;
                case 14://查看发票明细
                    Map<String, Object> detailInvoiceMap = MainApplication.gson.fromJson(data, new TypeToken<Map<String, Object>>() {
                    }.getType());
                    MainApplication.canDeleteFlowInvoice = false;
                    // One id, e.g. "5", fetches that invoice; several, e.g. "5,6", open the detail
                    // list without awaiting a result; an empty fpid does nothing.
                    if (!TextUtils.isEmpty((String) detailInvoiceMap.get("fpid"))) {
                        String fpids[] = ((String) detailInvoiceMap.get("fpid")).split(",");
                        if (fpids.length == 1) {
                            activity.mPresenter.getInvoiceInfo(fpids[0], detailInvoiceMap);
                        } else {
                            Intent intent5 = new Intent(activity, OcrFlowDetailActivity.class);
                            intent5.putExtra("value_info", data);
                            activity.startActivity(intent5);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Camera and album both return on PictureConfig.CHOOSE_REQUEST and the system file picker on
     * 4147. The dialog is dismissed after any click, even one matching no case.
     */
    @Override
    public void onSelectClick(View v) {
        switch (v.getId()) {
            // Camera and album both return on PictureConfig.CHOOSE_REQUEST. The album allows up
            // to 9 images.
            case R.id.select_photo:
                PictureSelector.create(FlowActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.select_album:
                PictureSelector.create(FlowActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .selectionMode(PictureConfig.MULTIPLE)
                        .maxSelectNum(9)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.select_file:
                //使用intent调用系统文件管理器
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*"); //选择任意文件 如要选择txt文本则参数就为text/plain
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // Allows several files, which then come back in ClipData rather than getData.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(intent, 4147);
                break;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDownloadSuccess(String path) {
        File file = new File(path);
        FileUtils.openFile(this, Uri.fromFile(file), path);
    }

    /**
     * Progress is not shown.
     */
    @Override
    public void onDownloading(int progress) {

    }

    /**
     * Closes the loading dialog so the screen does not stay blocked after a failed download.
     */
    @Override
    public void onDownloadFailed() {
        dismissLoadingDialog();
    }
}
