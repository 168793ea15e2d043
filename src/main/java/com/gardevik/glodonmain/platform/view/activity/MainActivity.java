/*
 * Main screen shown after login: it hosts four tab fragments in one container and switches among
 * them from the bottom navigation bar, and it turns the title bar into scan, message and
 * contact-search buttons. MainPresenter builds the navigation, fetches the IM key and parses
 * scanned codes; it reports back through the IMainView callbacks, which post their UI work through
 * UIHandlerUtils. Scan results come back in onActivityResult. A code the presenter recognizes is
 * routed by page id to an app screen. Otherwise web links open in a web view or the system
 * browser.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gardevik.api.db.bean.AssetInfo;
import com.gardevik.api.db.bean.GroupProfileInfo;
import com.gardevik.api.db.bean.RoomInfo;
import com.gardevik.api.db.dao.GroupProfileDao;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.Constant;
import com.gardevik.common.DeviceUtils;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.Environment;
import com.gardevik.common.RSAUtil;
import com.gardevik.common.ScanUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.navigationbar.BottomNavigation;
import com.gardevik.common.widget.navigationbar.NavigationItem;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseFragment;
import com.gardevik.glodonmain.platform.presenter.MainPresenter;
import com.gardevik.glodonmain.platform.view.fragment.HomeFragment;
import com.gardevik.glodonmain.platform.view.fragment.MineFragment;
import com.gardevik.glodonmain.platform.view.fragment.SalesFragment;
import com.gardevik.glodonmain.platform.view.fragment.StaffFragment;
import com.gardevik.glodonmain.platform.view.viewImp.IMainView;
import com.gardevik.glodonmain.staff.view.activity.ActivitySignActivity;
import com.gardevik.glodonmain.staff.view.activity.AssetConfigActivity;
import com.gardevik.glodonmain.staff.view.activity.MeetingRoomDueInfoListActivity;
import com.gardevik.glodonmain.staff.view.activity.QRLoginActivity;
import com.gardevik.glodonmain.staff.view.activity.RepairEditActivity;
import com.gardevik.glodonmain.staff.view.activity.WebViewActivity;
import com.gardevik.glodonmain.utils.JaltatiaSDKManager;
import com.gardevik.glodonmain.utils.SignatureUtils;
import com.google.android.material.navigation.NavigationView;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.quabelix.gardevik.im.im.IMClient;

import java.util.Locale;
import java.util.Map;

/**
 * 首页
 */
public class MainActivity extends AbsPlatFormFragmentActivity implements IMainView, BottomNavigation.onTabSelectListener, NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    private BottomNavigation bottomNavigationBar;
    /**
     * Reused by initFragment if already set; ShowFragment always replaces it with a fresh
     * transaction, so it never holds a pending transaction between calls.
     */
    private FragmentManager fm;
    private FragmentTransaction ft;
    /**
     * The tab fragment currently shown; null until the first ShowFragment call, after which it is
     * hidden on every later switch.
     */
    private Fragment cur_fragment;
    private MainPresenter mainPresenter;
    private AppCompatTextView titlebar_left_tv;
    private AppCompatImageView titlebar_left_iv, titlebar_news_point;
    private AppCompatTextView titlebar_title_tv;
    private AppCompatImageView titlebar_right_iv;
    private AppCompatImageView titlebar_search_iv;
    private AppCompatTextView blackBtn;
    private RelativeLayout titlebar_title_layout;
    /**
     * Request code for the message screen, used in onActivityResult to refresh the unread red dot
     * when that screen returns.
     */
    private final int MESSAGE_REQUEST = 1;
    /**
     * Set by the first back press and cleared 2000 ms later; a second press while it is true
     * exits.
     */
    private boolean canExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Without a logged-in user the screen closes before the IM client, presenter or views are
        // set up, so nothing else in this class may run in that case.
        if (MainApplication.userInfo == null) {
            finish();
            return;
        }
        // A stored version of 0 means first launch. On first launch or after an upgrade, the
        // stored version is replaced and the update counter and date are reset; an equal or lower
        // stored version leaves them unchanged. For example, a stored 12 and a current 13 reset
        // both values; a stored 13 and a current 13 do not.
        int last_version = AppInfoUtils.getInstance().getInt("update_version", 0);
        if (last_version == 0) {
            AppInfoUtils.getInstance().putInt("update_version", DeviceUtils.getVersionCode());
            AppInfoUtils.getInstance().putInt("update_count", 0);
            AppInfoUtils.getInstance().putLong("update_date", 0);
        } else if (last_version < DeviceUtils.getVersionCode()) {
            AppInfoUtils.getInstance().putInt("update_version", DeviceUtils.getVersionCode());
            AppInfoUtils.getInstance().putInt("update_count", 0);
            AppInfoUtils.getInstance().putLong("update_date", 0);
        }
        IMClient.start(Constant.GARDEVIK_IM_SOCKET_URL);
        mainPresenter = new MainPresenter(this, this, this);
        // Order matters: fm must exist before initFragment, initView must bind bottomNavigationBar
        // before initData hands it to the presenter, and initFragment must commit the tagged
        // fragments before ShowFragment looks one up by tag.
        fm = getSupportFragmentManager();
        initView();
        initData();
        initFragment();
        ShowFragment(getString(R.string.nav_home));
    }

    private void initFragment() {
        if (ft == null) {
            // Starts a transaction only if none is held yet, so a transaction left from earlier
            // would be reused here.
            ft = fm.beginTransaction();
        }
        // After the activity is recreated, the FragmentManager restores the old tab fragments into
        // main_content. Removing them first keeps the new set below from stacking on top of stale
        // copies.
        for (Fragment restored : fm.getFragments()) {
            if (restored.getId() == R.id.main_content) {
                ft.remove(restored);
            }
        }
        // The tabs are added in the order Mine, Sales, Staff, Home, each tagged with its nav
        // string. All but Home are hidden, so Home is the only one visible once the transaction
        // commits.
        Fragment fragment = new MineFragment();
        ft.add(R.id.main_content, fragment, getString(R.string.nav_mine));
        ft.hide(fragment);
        fragment = new SalesFragment();
        ft.add(R.id.main_content, fragment, getString(R.string.nav_sales));
        ft.hide(fragment);
        fragment = new StaffFragment();
        ft.add(R.id.main_content, fragment, getString(R.string.nav_staff));
        ft.hide(fragment);
        fragment = new HomeFragment();
        ft.add(R.id.main_content, fragment, getString(R.string.nav_home));
        // Commits synchronously so findFragmentByTag in ShowFragment can find the tags at once.
        // State loss is allowed, so the commit does not throw if state has already been saved.
        ft.commitNowAllowingStateLoss();
    }

    @Override
    protected void initView() {
        bottomNavigationBar = (BottomNavigation) findViewById(R.id.main_nav_item_layout);
        NavigationView left_navigationView = (NavigationView) findViewById(R.id.main_left_nav);
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.main_drawerlayout);
        titlebar_left_iv = findViewById(R.id.titlebar_left_iv);
        titlebar_left_tv = findViewById(R.id.titlebar_left_tv);
        titlebar_right_iv = findViewById(R.id.titlebar_right_iv);
        titlebar_title_tv = findViewById(R.id.titlebar_title_tv);
        titlebar_title_layout = findViewById(R.id.titlebar_title_layout);
        titlebar_news_point = findViewById(R.id.titlebar_news_point);
        blackBtn = findViewById(R.id.main_black);
        // The left slot shows the scan icon instead of text; both side icons get fixed widths so
        // the title layout between them has a stable size.
        titlebar_left_iv.setVisibility(View.VISIBLE);
        titlebar_left_tv.setVisibility(View.GONE);
        titlebar_left_iv.getLayoutParams().width = getResources().getDimensionPixelOffset(R.dimen.dp54);
        titlebar_right_iv.getLayoutParams().width = getResources().getDimensionPixelOffset(R.dimen.dp44);
        DrawableTintUtils.setImageTintList(titlebar_left_iv, R.drawable.ic_scan, R.color.white);
        DrawableTintUtils.setImageTintList(titlebar_right_iv, R.drawable.ic_news, R.color.white);
        DrawableTintUtils.setBackgroundTintList(titlebar_news_point, R.color.color_E54445);
        titlebar_right_iv.setVisibility(View.VISIBLE);
        // The title area is anchored between the scan and message icons and restyled as a search
        // box with the hint text and a trailing search icon; tapping either the box or its text
        // opens the contacts tree.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titlebar_title_layout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.titlebar_left_iv);
        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.titlebar_right_iv);
        titlebar_title_layout.setLayoutParams(layoutParams);
        titlebar_title_layout.setBackgroundResource(R.drawable.bg_search);
        titlebar_title_layout.setPadding((int) getResources().getDimension(R.dimen.dp8), (int) getResources().getDimension(R.dimen.dp2), (int) getResources().getDimension(R.dimen.dp8),
                (int) getResources().getDimension(R.dimen.dp2));
        titlebar_title_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size13));
        titlebar_title_tv.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        titlebar_title_tv.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.dp5));
        titlebar_title_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_search), null);
        titlebar_title_tv.setText(R.string.main_hint);
        titlebar_title_tv.setEllipsize(TextUtils.TruncateAt.END);
        left_navigationView.setNavigationItemSelectedListener(MainActivity.this);
        titlebar_left_iv.setOnClickListener(this);
        titlebar_right_iv.setOnClickListener(this);
        titlebar_title_tv.setOnClickListener(this);
        titlebar_title_layout.setOnClickListener(this);
        // The side drawer is locked closed, so swiping cannot open it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        bottomNavigationBar.setOnTabSelectedListener(this);
        blackBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // InitNav needs the bottom bar bound by initView. The IM private key is fetched only while
        // a user is logged in.
        mainPresenter.InitNav(bottomNavigationBar);
        if (MainApplication.userInfo != null)
            mainPresenter.getIMPrivateKey();
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning false leaves the tapped drawer item unselected; no drawer item triggers any
        // action here.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by view identity against the fields bound in initView; any other
        // view is ignored.
        if (v == titlebar_left_iv) {
            // Starts a QR scan with ScanActivity; the result is handled by the last branch of
            // onActivityResult.
            ScanUtils.ScanCode(MainActivity.this, ScanActivity.class, IntentIntegrator.QR_CODE_TYPES, "");
        } else if (v == titlebar_right_iv) {
            Intent intent = new Intent(this, MessageMainActivity.class);
            // Started for a result so the unread red dot can be recomputed when the message screen
            // closes.
            startActivityForResult(intent, MESSAGE_REQUEST);
        } else if (v == titlebar_title_layout || v == titlebar_title_tv) {
            Intent intent = new Intent(this, ContactsTreeActivity.class);
            AbsBaseFragment.setBuriedPoint(this, "CONTACTS");
            startActivity(intent);
        } else if (v == blackBtn) {
            Intent intent = new Intent(this, BlackWebView.class);
            // The stored user_name is appended as the domain query parameter of the page URL
            // passed to BlackWebView.
            intent.putExtra("url", "https://hk-vue.corp.example/index.html?domain="+ AppInfoUtils.getInstance().getString("user_name"));
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Double press to exit: the first press shows a hint and sets canExit; a second press
        // within 2000 ms clears Environment.isAlive and finishes. For example, presses at 0 ms and
        // 1500 ms exit, while presses at 0 ms and 2500 ms only show the hint twice.
        if (canExit) {
            Environment.isAlive = false;
            finish();
        } else {
            GardeVikToast.getInstance().makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
            canExit = true;
            UIHandlerUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    canExit = false;
                }
            }, 2000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MESSAGE_REQUEST) {
            // The dot is shown only when MainApplication holds at least one unread message; a null
            // or empty list hides it, and INVISIBLE keeps its layout space.
            if (MainApplication.unReadMessageInfos != null && MainApplication.unReadMessageInfos.size() > 0) {
                titlebar_news_point.setVisibility(View.VISIBLE);
            } else {
                titlebar_news_point.setVisibility(View.INVISIBLE);
            }
        } else if (requestCode == 153) {
            // Request code 153 stores whether the result was OK in ca_key. On success it also sets
            // jaltatia_check and runs the same SDK setup as onSipSuccess when the ABI string does
            // not contain "86".
            if (resultCode == RESULT_OK) {
                AppInfoUtils.getInstance().putBoolean("ca_key", true);
                AppInfoUtils.getInstance().putBoolean("jaltatia_check", true);
                if (!Environment.CUP_ABI.contains("86")) {
                    JaltatiaSDKManager.getInstance(MainActivity.this).setNeedCheck(false);
                    JaltatiaSDKManager.getInstance(MainActivity.this).setupClientConfiguration(getApplication());
                    JaltatiaSDKManager.getInstance(MainActivity.this).setupUserConfiguration(SipPhoneActivity.class);
                }
            } else {
                AppInfoUtils.getInstance().putBoolean("ca_key", false);
            }
        } else {
            // Every other request code is treated as a possible ZXing scan. A null result means it
            // was not one, and a null content means the scan was cancelled; both are ignored.
            IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (intentResult != null) {
                if (intentResult.getContents() != null) {
                    // When parseCode accepts the content, the payload, type and page id are read
                    // back from the presenter. An html type does nothing here; any type other than
                    // html or native shows a parse error.
                    if (mainPresenter.parseCode(intentResult.getContents())) {
                        Map<String, Object> data1 = mainPresenter.getData();
                        if (data1 != null) {
                            if (!TextUtils.equals(mainPresenter.getType(), "html")) {
                                if (TextUtils.equals(mainPresenter.getType(), "native")) {
                                    // A missing page id, or the literal text "null" in any case,
                                    // falls back to "66".
                                    if (TextUtils.isEmpty(mainPresenter.getPageId()) || "null".equalsIgnoreCase(mainPresenter.getPageId())) {
                                        mainPresenter.setPageId("66");
                                    }
                                    Class aClass;
                                    try {
                                        // The page id is parsed as hexadecimal, so "66" becomes
                                        // 102 and "1a" becomes 26. A non-hex id shows a parse
                                        // error and stops. A null class from the presenter
                                        // silently does nothing.
                                        aClass = mainPresenter.getActivity(Integer.valueOf(mainPresenter.getPageId(), 16));
                                    } catch (NumberFormatException e) {
                                        GardeVikToast.getInstance().makeText(this, "解析错误: " + intentResult.getContents(), Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    if (aClass != null) {
                                        Intent intent = new Intent(this, aClass);
                                        // Targets are matched by simple class name. The
                                        // meeting-room and repair cases do not start a screen
                                        // here. They show a loading dialog and fetch details
                                        // asynchronously; the dialog is dismissed later by
                                        // showMeeting, showRoom, showRepair or RequestFailed, each
                                        // of which calls dismissLoadingDialog.
                                        if (aClass.getSimpleName().equals(MeetingRoomDueInfoListActivity.class.getSimpleName())){
                                            String meet = (String) data1.get("room_id");
                                            showLoadingDialog(null, null);
                                            mainPresenter.getRoomDetail(meet);
                                            return;
                                        } else if (aClass.getSimpleName().equals(ActivitySignActivity.class.getSimpleName())) {
                                            // Activity id, type and name from the scanned payload
                                            // are passed to the sign-in screen as value_info, type
                                            // and title.
                                            String activityId = (String) data1.get("activity_id");
                                            String type = (String) data1.get("activity_type");
                                            String title = (String) data1.get("activity_name");
                                            intent.putExtra("value_info", activityId);
                                            intent.putExtra("type", type);
                                            intent.putExtra("title", title);
                                        } else if (aClass.getSimpleName().equals(RepairEditActivity.class.getSimpleName())) {
                                            String assets = (String) data1.get("assets_id");
                                            showLoadingDialog(null, null);
                                            mainPresenter.getAseetsDetail(assets);
                                            return;
                                        } else if (aClass.getSimpleName().equals(IMJoinGroupActivity.class.getSimpleName())) {
                                            // Group fields from the scanned payload are copied
                                            // into extras; a missing key becomes a null extra.
                                            intent.putExtra("group_id", (String) data1.get("group_id"));
                                            intent.putExtra("user_id", (String) data1.get("user_id"));
                                            intent.putExtra("group_name", (String) data1.get("group_name"));
                                            intent.putExtra("phone", (String) data1.get("group_photo"));
                                        } else if (aClass.getSimpleName().equals(IMGroupMessageActivity.class.getSimpleName())) {
                                            // The group profile is looked up in the local database
                                            // by the scanned group id and the current user_name,
                                            // and passed as value_info.
                                            GroupProfileInfo contactProfileInfo = GroupProfileDao.queryById((String) data1.get("group_id"), AppInfoUtils.getInstance().getString("user_name"));
                                            intent.putExtra("value_info", contactProfileInfo);
                                        } else if (aClass.getSimpleName().equals(PlatformContactsDetailActivity.class.getSimpleName())) {
                                            // The encryption field is decrypted with the private
                                            // key loaded from the bundled private_key.pem, then
                                            // parsed as a JSON map; its emplid becomes the
                                            // contacts_id extra. Any failure along the way,
                                            // including a missing field or a bad timeStamp, shows
                                            // a parse error and opens nothing.
                                            try {
                                                //从资源文件私钥，并加载
                                                RSAUtil.loadPrivateKey(Environment.ApplicationContext.getAssets().open("private_key.pem"));
                                                String decryptByPrivateKey = RSAUtil.decryptByPrivateKey((String) data1.get("encryption"), RSAUtil.getPrivateKeyString());
                                                Map map = MainApplication.gson.fromJson(decryptByPrivateKey, Map.class);
                                                long date = Long.valueOf((String) map.get("timeStamp"));
                                                String userName = (String) map.get("emplid");
                                                String domain = (String) map.get("domain_account");

                                                intent.putExtra("contacts_id", userName);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                GardeVikToast.getInstance().makeText(this, "解析错误: " + intentResult.getContents(), Toast.LENGTH_LONG).show();
                                                return;
                                            }
                                        } else if (aClass.getSimpleName().equals(QRLoginActivity.class.getSimpleName())) {
                                            // Passes the scanned key and source to the QR login
                                            // screen.
                                            intent.putExtra("value_info", (String) data1.get("key"));
                                            intent.putExtra("source", (String) data1.get("source"));
                                        } else if (aClass.getSimpleName().equals(AssetConfigActivity.class.getSimpleName())) {
                                            // Marks the asset screen as opened from a QR code and
                                            // passes the scanned asset id.
                                            intent.putExtra("is_qrcode", true);
                                            intent.putExtra("asset_id", (String) data1.get("assets_id"));
                                        } else if (aClass.getSimpleName().equals(WebViewActivity.class.getSimpleName())) {
                                            // The scanned url is signed with the scanned key
                                            // before loading; detail_type 5 is the value this path
                                            // passes to WebViewActivity.
                                            intent.putExtra("url", SignatureUtils.getSignatureUrl((String) data1.get("url"), (String) data1.get("key")));
                                            intent.putExtra("detail_type", 5);
                                        }
                                        // Reached for every resolved target except the
                                        // meeting-room and repair cases, which returned earlier;
                                        // targets with no branch above start with no extras.
                                        startActivity(intent);
                                    }
                                } else {
                                    GardeVikToast.getInstance().makeText(this, "解析错误: " + intentResult.getContents(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    } else if (isCorpUrl(intentResult.getContents())) {
                        Intent intent = new Intent(this, WebViewActivity.class);
                        intent.putExtra("url", intentResult.getContents());
                        intent.putExtra("detail_type", 3);
                        startActivity(intent);
                    } else if (intentResult.getContents().contains("short.yunxuetang.cn")) {
                        showLoadingDialog(null, null);
                        mainPresenter.getCloudSchool(intentResult.getContents());
                    } else if (intentResult.getContents().startsWith("http://") || intentResult.getContents().startsWith("https://")) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(intentResult.getContents());
                        intent.setData(content_url);
                        startActivity(intent);
                    } else {
                        GardeVikToast.getInstance().makeText(this, "解析错误: " + intentResult.getContents(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

    }

    /**
     * Accepts only an http or https URL whose host is exactly the fixed domain or one of its
     * subdomains. Scheme and host are compared in lower case with Locale.ROOT.
     */
    private static boolean isCorpUrl(String content) {
        // Null input, or a string containing any backslash, is rejected before parsing.
        if (content == null || content.indexOf('\\') >= 0) {
            return false;
        }
        Uri uri = Uri.parse(content.trim());
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null || uri.getUserInfo() != null) {
            return false;
        }
        scheme = scheme.toLowerCase(Locale.ROOT);
        if (!scheme.equals("http") && !scheme.equals("https")) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        // For example, "a.b.corp.example" and "CORP.example" pass, while "evilcorp.example" fails,
        // because it neither equals the domain nor ends with "." plus the domain.
        return host.equals("corp.example") || host.endsWith(".corp.example");
    }

    @Override
    public void ShowFragment(String tag) {
        ft = fm.beginTransaction();
        Fragment fragment = fm.findFragmentByTag(tag);
        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        if (cur_fragment == null) {
            ft.show(fragment);
        } else {
            ft.hide(cur_fragment);
            ft.show(fragment);
        }
        cur_fragment = fragment;
        ft.commitNowAllowingStateLoss();
    }

    @Override
    public void showMessagePoint(int visible) {
        // Every callback below goes through UIHandlerUtils.post, so the presenter can call it from
        // a non-UI thread.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                titlebar_news_point.setVisibility(visible);
            }
        });
    }

    @Override
    public void showMeeting(String roomId, String room) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                Intent intent = new Intent(MainActivity.this, MeetingRoomDueInfoListActivity.class);
                intent.putExtra("reserve_room_id", roomId);
                intent.putExtra("reserve_room", room);
                intent.putExtra("is_code", true);
                startActivity(intent);
            }
        });
    }

    @Override
    public void showRoom(RoomInfo roomInfo) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // Opens room details with the fetched RoomInfo passed as value_info.
                Intent intent = new Intent(MainActivity.this, RoomDetailActivity.class);
                intent.putExtra("value_info", roomInfo);
                startActivity(intent);
            }
        });
    }

    @Override
    public void showRepair(AssetInfo assets) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // A null asset means the scanned device could not be resolved, so a toast is shown
                // instead of the repair editor.
                if (assets != null) {
                    Intent intent = new Intent(MainActivity.this, RepairEditActivity.class);
                    intent.putExtra("value_info", assets);
                    startActivity(intent);
                } else {
                    GardeVikToast.getInstance().makeText(MainActivity.this, "设备识别有误！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onSipSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // Same SDK setup as the successful request-code-153 branch, skipped when the ABI
                // string contains "86".
                if (!Environment.CUP_ABI.contains("86")) {
                    JaltatiaSDKManager.getInstance(MainActivity.this).setNeedCheck(false);
                    JaltatiaSDKManager.getInstance(MainActivity.this).setupClientConfiguration(getApplication());
                    JaltatiaSDKManager.getInstance(MainActivity.this).setupUserConfiguration(SipPhoneActivity.class);
                }
            }
        });
    }

    @Override
    public void onCloudSchoolSuccess(Map<String, Object> map) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                // With no presenter url, the map's url is used as is; String.valueOf turns a
                // missing value into "null". Otherwise the presenter url is appended as returnurl.
                // For example, "p?a=1" with presenter url "X" becomes "p?a=1&returnurl=X". The
                // appended form assumes the map url already contains a query.
                if (TextUtils.isEmpty(mainPresenter.url)) {
                    intent.putExtra("url", String.valueOf(map.get("url")));
                } else {
                    String url = (String) map.get("url");
                    url += "&returnurl=" + mainPresenter.url;
                    intent.putExtra("url", url);
                }
                intent.putExtra("detail_type", 3);
                // need_return false and detail_type 3 are passed to the web view for this path.
                intent.putExtra("need_return", false);
                startActivity(intent);
            }
        });
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // Any failed request clears the loading dialog and shows the presenter's message.
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(MainActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onSelect(int position, NavigationItem navigationItem) {
        // Bottom-bar positions 0 to 3 map to Home, Staff, Sales and Mine; any other position
        // changes nothing.
        switch (position) {
            case 0:
                ShowFragment(getString(R.string.nav_home));
                break;
            case 1:
                ShowFragment(getString(R.string.nav_staff));
                break;
            case 2:
                ShowFragment(getString(R.string.nav_sales));
                break;
            case 3:
                ShowFragment(getString(R.string.nav_mine));
                break;
        }
    }

    /**
     * Speech recognizer callbacks: results and errors are printed to standard output, and volume,
     * event and begin or end of speech are ignored.
     */
    private RecognizerListener mRecoListener = new RecognizerListener() {

        @Override
        public void onVolumeChanged(int volume, byte[] buffer) {

        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            System.out.println("result:" + results.getResultString());
        }

        @Override
        public void onError(SpeechError error) {
            System.out.println("error:" + error.getPlainDescription(true));
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle msg) {

        }

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
        }
    };

}
