/*
 * Application entry point that holds app-wide static state which screens read and write, and whose
 * onCreate sets up the shared context, screen metrics, database helper, push service and WeChat
 * API. The static helpers rely on that setup to different degrees: saveSpatialAnalysis uses gson
 * and Environment.ApplicationContext, both set only in onCreate, while saveCityToDB and
 * installCert use only the context or activity passed to them.
 */
package com.gardevik.glodonmain;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.security.KeyChain;
import android.util.DisplayMetrics;

import com.gardevik.api.db.GardevikDBHelper;
import com.gardevik.api.db.bean.CityInfo;
import com.gardevik.api.db.bean.CrmInvoiceProductInfo;
import com.gardevik.api.db.bean.OrderInfo;
import com.gardevik.api.db.bean.SpatialSettingInfo;
import com.gardevik.api.db.bean.UnReadMessageInfo;
import com.gardevik.api.db.bean.UserInfo;
import com.gardevik.api.db.dao.CityDao;
import com.gardevik.api.result.SpatialSettingListResult;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.Environment;
import com.gardevik.common.FileUtils;
import com.gardevik.glodonmain.utils.CallUtils;
import com.gardevik.glodonmain.utils.GardevikMessageHandler;
import com.gardevik.glodonmain.utils.MyJobService;
import com.gardevik.glodonmain.utils.NotificationClickHandler;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

/**
 * Description 应用入口: 保存全局状态(登录用户、流程、购物车、推送跳转参数等), 启动时初始化
 * 应用上下文、屏幕尺寸、数据库、推送和微信
 **/

public class MainApplication extends Application {

    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    // 屏幕宽高(px)与密度
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;
    public static float SCREEN_DENSITY;

    /**
     * Created in onCreate and null before it; saveSpatialAnalysis serializes with it, while
     * saveCityToDB builds its own instance.
     */
    public static Gson gson;

    // 登录用户
    public static UserInfo userInfo;

    // 当前流程
    public static Map<String, String> flowInfo;
    public static boolean isFlow;
    public static String curFlowUrl;
    public static String curFlowId;
    public static boolean canDeleteFlowInvoice;

    // 订单与发票产品
    public static LinkedList<OrderInfo> orderInfos;
    public static ArrayList<CrmInvoiceProductInfo> productInfos;

    // 未读消息
    public static ArrayList<UnReadMessageInfo> unReadMessageInfos;
    public static int unReadImMessage;

    // 来源界面
    public static Class<?> fromClazz;

    // 电话
    public static CallUtils cur_call;
    public static boolean call_local;
    public static boolean sip_flag;

    // 外部跳转(推送/链接)参数
    public static String scheme_page_id;
    public static String scheme_other_id;
    public static int scheme_chat_type;
    public static String scheme_html;
    public static Map<String, String> scheme_map;

    public static Drawable activityBG;

    public static boolean biometricsCancel;

    public static IWXAPI wx_api;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that the rest of onCreate and the static helpers can reach the application
        // context through Environment.
        Environment.ApplicationContext = getApplicationContext();
        gson = new Gson();

        // Sizes are those of the display at startup; for example a width of 1080 px at density 3.0
        // is 360 dp.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        SCREEN_WIDTH = metrics.widthPixels;
        SCREEN_HEIGHT = metrics.heightPixels;
        SCREEN_DENSITY = metrics.density;

        // 数据库
        GardevikDBHelper.getInstance(this);

        // 推送
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setMessageHandler(new GardevikMessageHandler());
        mPushAgent.setNotificationClickHandler(new NotificationClickHandler());
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String s) {
                // The push device token is stored under "cid" in AppInfoUtils; on failure nothing
                // is written, so any earlier value stays.
                AppInfoUtils.getInstance().putString("cid", s);
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
        // 保持推送注册
        startService(new Intent(this, MyJobService.class));

        // 微信
        wx_api = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, true);
        // Registered with the same app id it was created with; other screens reach it through
        // wx_api.
        wx_api.registerApp(WECHAT_APP_ID);
    }

    /**
     * 写入空间分析的默认配置(全部选中)到config.txt
     */
    public static void saveSpatialAnalysis() {
        SpatialSettingListResult result = new SpatialSettingListResult();
        result.listdata = new ArrayList<>();
        // Builds ten entries, "Setting 1" to "Setting 10" at positions 0 to 9, all selected.
        for (int i = 0; i < 10; i++) {
            SpatialSettingInfo info = new SpatialSettingInfo();
            info.name = "Setting " + (i + 1);
            info.position = i;
            info.select = true;
            result.listdata.add(info);
        }
        try {
            // The file sits under the FileUtils save path for type 1 and is overwritten on each
            // call; any error, including a missing gson or context, is only printed.
            File config = new File(FileUtils.getSavePath(Environment.ApplicationContext, 1) + "config.txt");
            FileWriter writer = new FileWriter(config);
            writer.write(gson.toJson(result));
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 城市表为空时, 从res/raw/city.json写入城市信息
     */
    public static void saveCityToDB(Context context) {
        if (context == null) {
            return;
        }
        // Any existing row means the table was seeded already, so the raw file is parsed and
        // inserted only while the table is empty.
        if (GardevikDBHelper.getInstance(context).queryTopOne(CityInfo.class, null, null) != null) {
            return;
        }
        try {
            // The raw resource is read as UTF-8 JSON, parsed into a CityInfo array and inserted
            // one element at a time.
            Reader reader = new InputStreamReader(context.getResources().openRawResource(R.raw.city), "UTF-8");
            CityInfo[] citys = new Gson().fromJson(reader, CityInfo[].class);
            reader.close();
            for (CityInfo city : citys) {
                CityDao.insert(context, city);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 安装网络证书(打开系统的证书安装界面); 结果以请求码153回到调用的界面
     */
    public static void installCert(Activity activity) {
        Intent intent = KeyChain.createInstallIntent();
        activity.startActivityForResult(intent, 153);
    }
}
