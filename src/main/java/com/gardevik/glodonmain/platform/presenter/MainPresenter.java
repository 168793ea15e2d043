/*
 * Supports the main screen: it sets up the bottom navigation and turns scanned QR JSON into a
 * target Activity and its data. It also fetches room, asset, SIP and cloud-school details and
 * manages the user's IM RSA key pair. Each request method stores its argument in a field and puts
 * a tag, either a model class or an int constant, into retryList. After a re-login,
 * retryOnSessionTimeOut can then resend the same call. Replies arrive in onSuccess, which branches
 * on the result type and passes data to the view or to local storage. parseCode must succeed
 * before getActivity, getType, getPageId, setPageId, getUrl or getData, because they all read the
 * parsed code field.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.gardevik.api.db.bean.BaseCodeBean;
import com.gardevik.api.db.bean.GroupProfileInfo;
import com.gardevik.api.db.bean.PublicKeyInfo;
import com.gardevik.api.db.bean.RoomInfo;
import com.gardevik.api.db.bean.SipInfo;
import com.gardevik.api.db.dao.GroupProfileDao;
import com.gardevik.api.db.dao.PublicKeyDao;
import com.gardevik.api.result.AssetDetailResult;
import com.gardevik.api.result.LoginResult;
import com.gardevik.api.result.PublicKeyDetailResult;
import com.gardevik.api.result.RoomDetailResult;
import com.gardevik.api.result.SipDetailResult;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.Environment;
import com.gardevik.common.RSAUtil;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.common.widget.navigationbar.BottomNavigation;
import com.gardevik.common.widget.navigationbar.NavigationItem;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.model.CloudSchoolModel;
import com.gardevik.glodonmain.model.GlobalModel;
import com.gardevik.glodonmain.model.IMModel;
import com.gardevik.glodonmain.model.MeetingModel;
import com.gardevik.glodonmain.model.RepairModel;
import com.gardevik.glodonmain.platform.view.activity.FeedbackActivity;
import com.gardevik.glodonmain.platform.view.activity.IMGroupMessageActivity;
import com.gardevik.glodonmain.platform.view.activity.IMJoinGroupActivity;
import com.gardevik.glodonmain.platform.view.activity.PlatformContactsDetailActivity;
import com.gardevik.glodonmain.platform.view.viewImp.IMainView;
import com.gardevik.glodonmain.staff.view.activity.ActivitySignActivity;
import com.gardevik.glodonmain.staff.view.activity.AssetConfigActivity;
import com.gardevik.glodonmain.staff.view.activity.MeetingRoomDueInfoListActivity;
import com.gardevik.glodonmain.staff.view.activity.QRLoginActivity;
import com.gardevik.glodonmain.staff.view.activity.RepairEditActivity;
import com.gardevik.glodonmain.staff.view.activity.WebViewActivity;

import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.LinkedList;
import java.util.Map;

public class MainPresenter extends AbsBasePresenter<IMainView> {

    /**
     * Int tags for retryList; room and asset requests use MeetingModel.class and RepairModel.class
     * as their tags instead.
     */
    private final static int GET_PRIVATE_KEY = 1;
    private final static int SET_PRIVATE_KEY = 2;
    private final static int GET_CLOUD_SCHOOL = 3;

    public MainPresenter(Context context, Activity activity, IMainView mViews) {
        super(context, activity, mViews);
    }

    private NavigationItem nav_home, nav_staff, nav_sales, nav_mine;

    /**
     * 获取SIP信息
     */
    public void getSipInfo() {
        // Needs MainApplication.userInfo to be filled already, as a successful login does.
        String user_id = MainApplication.userInfo.oprid;
        GlobalModel.getSIPinfo(user_id, "Y", this);
    }

    private String roomId;

    /*
     * 根据ID获取会议室详情
     */
    public void getRoomDetail(String roomId) {
        // roomId is kept so a retry can resend it and showMeeting can receive it when the reply
        // arrives.
        this.roomId = roomId;
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(MeetingModel.class);
        MeetingModel.getRoomDetail(roomId, this);
    }

    private BaseCodeBean code;

    /*
     * 解析二维码信息
     */
    public boolean parseCode(String data) {
        // Returns true only when Gson yields a non-null bean. code is reset to null first, so
        // malformed JSON leaves no stale bean from an earlier scan; the exception is caught and
        // false is returned.
        boolean ret = false;
        code = null;
        try {
            code = MainApplication.gson.fromJson(data, BaseCodeBean.class);
            if (code != null) {
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    private String assets_id;

    /**
     * 根据id获取设备详情
     */
    public void getAseetsDetail(String assets_id) {
        // Stored so retryOnSessionTimeOut can request the same asset again.
        this.assets_id = assets_id;
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(RepairModel.class);
        RepairModel.getAssetDetail(assets_id, this);
    }

    /**
     * 根据二维码page_id返回相应的Activity
     */
    public Class getActivity(int pageId) {
        Log.i("test", pageId + "");
        // Stays null for any page id not listed, and the caller receives null.
        Class desClass = null;
        switch (pageId) {
            case 66:
                desClass = RepairEditActivity.class;
                break;

            case 34:
                desClass = MeetingRoomDueInfoListActivity.class;
                break;

            case 87:
                // action_id is read as a String from the parsed data and parsed to an int, and
                // only action 1 is handled. For action 1, the user goes to the group message
                // screen if GroupProfileDao has the group for the current user_name, and to the
                // join screen otherwise. Other actions leave the result null.
                int action = Integer.valueOf((String) code.data.get("action_id"));
                switch (action) {
                    case 1:
                        GroupProfileInfo profileInfo = GroupProfileDao.queryById((String) code.data.get("group_id"),
                                AppInfoUtils.getInstance().getString("user_name"));
                        if (profileInfo != null) {
                            desClass = IMGroupMessageActivity.class;
                        } else {
                            desClass = IMJoinGroupActivity.class;
                        }
                        break;
                }
                break;
            case 102:
                desClass = QRLoginActivity.class;
                break;

            case 51:
                desClass = ActivitySignActivity.class;
                break;

            case 98:
                desClass = PlatformContactsDetailActivity.class;
                break;

            case 104:
                desClass = AssetConfigActivity.class;
                break;

            case 39321: //web页
                desClass = WebViewActivity.class;
                break;

            case 118:
                desClass = FeedbackActivity.class;
                break;
        }
        return desClass;
    }

    /**
     * These accessors read the bean from the last successful parseCode.
     */
    public String getType() {
        return code.type;
    }

    public String getPageId() {
        // String.valueOf turns a missing key into the text "null", not a null reference.
        return String.valueOf(code.data.get("page_id"));
    }

    public void setPageId(String pageId) {
        // Writes into the same map that getData returns, so later getPageId calls see the new
        // value.
        code.data.put("page_id", pageId);
    }

    public String getUrl() {
        return String.valueOf(code.data.get("url"));
    }

    public Map<String, Object> getData() {
        return code.data;
    }

    /*
     * 初始化NavigationBar
     */
    public void InitNav(BottomNavigation bn) {

        // Each item takes a label, a selected icon and an unselected icon, in that order.
        nav_home = new NavigationItem(mContext, mContext.getString(R.string.nav_home),
                mContext.getResources().getDrawable(R.drawable.ic_home_select),
                mContext.getResources().getDrawable(R.drawable.ic_home));

        nav_staff = new NavigationItem(mContext, mContext.getString(R.string.nav_staff),
                mContext.getResources().getDrawable(R.drawable.ic_staff_select),
                mContext.getResources().getDrawable(R.drawable.ic_staff));

        nav_sales = new NavigationItem(mContext, mContext.getString(R.string.nav_sales),
                mContext.getResources().getDrawable(R.drawable.ic_business_select),
                mContext.getResources().getDrawable(R.drawable.ic_business));

        nav_mine = new NavigationItem(mContext, mContext.getString(R.string.nav_mine),
                mContext.getResources().getDrawable(R.drawable.ic_mine_select),
                mContext.getResources().getDrawable(R.drawable.ic_mine));

        // The order of addItem calls sets the tab order home, staff, sales, mine; initialise runs
        // only after all four are added.
        bn.addItem(nav_home)
                .addItem(nav_staff)
                .addItem(nav_sales)
                .addItem(nav_mine)
                .initialise();
    }

    //=======================IM==========================

    private KeyPair keyPair;

    private RoomInfo info;

    /**
     * The reply arrives in onSuccess as a PublicKeyDetailResult, which either decrypts the stored
     * key or generates a new pair.
     */
    public void getIMPrivateKey() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(GET_PRIVATE_KEY);
        IMModel.getPrivateKey(MainApplication.userInfo.domain_account, this);
    }

    /**
     * Needs keyPair to be set; onSuccess calls this only after generateKeyPair returned a non-null
     * pair. Both keys are Base64-encoded from their encoded byte forms and uploaded together.
     */
    private void setIMPrivateKey() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(SET_PRIVATE_KEY);
        PublicKey publicKey = keyPair.getPublic();
        PrivateKey privateKey = keyPair.getPrivate();
        String puk = Base64.encodeToString(publicKey.getEncoded(), Base64.DEFAULT);
        String prk = Base64.encodeToString(privateKey.getEncoded(), Base64.DEFAULT);
        IMModel.setPublicKey(MainApplication.userInfo.domain_account, puk, prk, this);
    }

    public String url;

    /**
     * 获取云课堂
     */
    public void getCloudSchool(String url) {
        // url is kept in a public field for later use by callers.
        this.url = url;
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(GET_CLOUD_SCHOOL);
        CloudSchoolModel.getUrl(MainApplication.userInfo.domain_account,
                "YOUR_CLOUD_SCHOOL_APP_ID",
                "YOUR_CLOUD_SCHOOL_APP_SECRET", this);
    }

    /*
     * 重新登录成功后操作
     */
    @Override
    protected void retryOnSessionTimeOut() {
        // With nothing pending there is nothing to resend.
        if (retryList == null || retryList.size() <= 0) {
            return;
        }
        // The loop drains every tag and reissues its request using the stored fields. The class
        // checks must come before the Integer casts, because casting a Class tag to Integer would
        // throw.
        do {
            Object object = retryList.pollFirst();
            if (object == MeetingModel.class) {
                MeetingModel.getRoomDetail(roomId, this);
            } else if (object == RepairModel.class) {
                RepairModel.getAssetDetail(assets_id, this);
            } else if (GET_PRIVATE_KEY == (Integer) object) {
                IMModel.getPrivateKey(MainApplication.userInfo.domain_account, this);
            } else if (SET_PRIVATE_KEY == (Integer) object) {
                PublicKey publicKey = keyPair.getPublic();
                PrivateKey privateKey = keyPair.getPrivate();
                String puk = Base64.encodeToString(publicKey.getEncoded(), Base64.DEFAULT);
                String prk = Base64.encodeToString(privateKey.getEncoded(), Base64.DEFAULT);
                IMModel.setPublicKey(MainApplication.userInfo.domain_account, puk, prk, this);
            } else if (GET_CLOUD_SCHOOL == (Integer) object) {
                CloudSchoolModel.getUrl(MainApplication.userInfo.domain_account,
                        "YOUR_CLOUD_SCHOOL_APP_ID",
                        "YOUR_CLOUD_SCHOOL_APP_SECRET", this);
            }
        } while (retryList.size() > 0);
    }

    /*
     * 网络回调数据
     */
    @Override
    public void onSuccess(Object o) {
        // The base class handles the result first, and then this class branches on its type.
        super.onSuccess(o);
        if (o instanceof RoomDetailResult) {
            RoomDetailResult result = (RoomDetailResult) o;
            info = result.detail;
            // A room_type_id of "MEET" shows the meeting view with roomId and descr_short joined
            // directly to room_type. Every other type shows the room details.
            if (info.room_type_id.equals("MEET")) {
                mView.showMeeting(roomId, info.descr_short + info.room_type);
            } else {
                mView.showRoom(info);
            }
        } else if (o instanceof AssetDetailResult) {
            AssetDetailResult result = (AssetDetailResult) o;
            mView.showRepair(result.detail);
        } else if (o instanceof SipDetailResult) { //返回SIP账号信息
            SipDetailResult result = (SipDetailResult) o;
            SipInfo sipInfo = result.detail;
            // Settings are written only when a non-empty sip_handle is returned. The fixed
            // address, port and domain are stored together with the returned handle and password,
            // and sip_flag is true only when auth_flag equals "Y".
            if (sipInfo != null && !TextUtils.isEmpty(sipInfo.sip_handle)) {
                AppInfoUtils.getInstance().putString("address", "sip.company.example");
                AppInfoUtils.getInstance().putInt("port", 5061);
                AppInfoUtils.getInstance().putString("domain", "company.example");
                AppInfoUtils.getInstance().putString("extension", sipInfo.sip_handle);
                AppInfoUtils.getInstance().putString("jaltatia_password", sipInfo.sip_password);
                MainApplication.sip_flag = sipInfo.auth_flag.equals("Y") ? true : false;
                mView.onSipSuccess();
            }
        } else if (o instanceof PublicKeyDetailResult) { //获取秘钥，不存在就自己生成
            PublicKeyDetailResult result = (PublicKeyDetailResult) o;
            PublicKeyInfo publicKeyInfo = null;
            // When the server holds a key, the bundled private_key.pem is loaded and used to
            // decrypt the returned private_key. Any exception returns before the database write
            // below.
            if (result.detail != null) {
                publicKeyInfo = result.detail;
                try {//获取assets目录下的私钥
                    RSAUtil.loadPrivateKey(Environment.ApplicationContext.getAssets().open("private_key.pem"));
                    publicKeyInfo.private_key = RSAUtil.decryptByPrivateKey(publicKeyInfo.private_key, RSAUtil.getPrivateKeyString());
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            } else {
                try {
                    // With no key on the server, a new pair is generated and uploaded through
                    // setIMPrivateKey. The local record takes its strings from RSAUtil, not from
                    // keyPair.
                    keyPair = RSAUtil.generateKeyPair();
                    publicKeyInfo = new PublicKeyInfo();
                    if (keyPair != null) {
                        setIMPrivateKey();
                        publicKeyInfo.user_id = MainApplication.userInfo.domain_account;
                        publicKeyInfo.public_key = RSAUtil.getPublicKeyString();
                        publicKeyInfo.private_key = RSAUtil.getPrivateKeyString();
                    }
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }

            // Upsert keyed by domain_account: an existing row gets both key strings replaced,
            // otherwise the new record is inserted.
            PublicKeyInfo info = PublicKeyDao.query(mContext, MainApplication.userInfo.domain_account);
            if (info != null) {
                info.public_key = publicKeyInfo.public_key;
                info.private_key = publicKeyInfo.private_key;
                PublicKeyDao.update(mContext, info);
            } else {
                PublicKeyDao.insert(mContext, publicKeyInfo);
            }

        } else if (o instanceof Map) {//解析返回数据结果
            // A Map reply comes from the cloud-school request and is passed to the view unchanged.
            Map<String, Object> map = (Map<String, Object>) o;
            mView.onCloudSchoolSuccess(map);
        } else if (o instanceof BaseResult) {
            // Other BaseResult replies, except LoginResult, only have their message printed.
            if (!(o instanceof LoginResult)) {
                BaseResult result = (BaseResult) o;
                System.out.println(result.getMessage());
            }
        }
    }
}
