package com.gardevik.common;

/**
 * Server addresses of the app. Every address comes from one setting, the system property
 * "gardevik.server" (default: the local stand-in at http://127.0.0.1:18080/); each service sits
 * under its own path prefix of that server. The IM socket comes from "gardevik.im"
 * (default ws://127.0.0.1:18081/), since the IM server runs on its own port.
 * The values are read once, when this class is first used: set the properties before that.
 * Every base URL ends in "/"; the H5 pages do not, since callers append "/#/..." or "?...".
 */
public class Constant {

    /**
     * The one server setting, always ending in "/".
     */
    public static final String GARDEVIK_SERVER = withSlash(System.getProperty("gardevik.server", "http://127.0.0.1:18080/"));

    // 基础接口
    public static final String GARDEVIK_BASE_URL = GARDEVIK_SERVER + "base/";
    // 网关接口
    public static final String GARDEVIK_GWT_BASE_URL = GARDEVIK_SERVER + "gwt/";
    // CPQ接口
    public static final String GARDEVIK_BASE_CPQ_URL = GARDEVIK_SERVER + "cpq/";
    // 薪资接口
    public static final String GARDEVIK_SALARY_BASE_URL = GARDEVIK_SERVER + "salary/";
    // 令牌接口
    public static final String GARDEVIK_BASE_G_TOKEN_URL = GARDEVIK_SERVER + "gtoken/";
    // 微信接口
    public static final String WEI_XIN_URL = GARDEVIK_SERVER + "weixin/";
    // 酒店页面
    public static final String GARDEVIK_HUAZHU_BASE_URL = GARDEVIK_SERVER + "huazhu/";
    // 附件下载
    public static final String GARDEVIK_ATTACHEMNT_URL = GARDEVIK_SERVER + "attachment/";
    // 视频会议接口
    public static final String GARDEVIK_BASE_ZOOM_URL = GARDEVIK_SERVER + "zoom/";
    // 云学堂接口
    public static final String GARDEVIK_CLOUD_SCHOOL_URL = GARDEVIK_SERVER + "cloudschool/";
    // 电话补全号码接口
    public static final String GARDEVIK_SIP_BASE_URL = GARDEVIK_SERVER + "sip/";
    // 扫码登录(websocket)
    public static final String GARDEVIK_CAS_URL = (GARDEVIK_SERVER.startsWith("https:") ? "wss" : "ws") + GARDEVIK_SERVER.substring(GARDEVIK_SERVER.indexOf(':')) + "cas/";
    // IM长连接(websocket)
    public static final String GARDEVIK_IM_SOCKET_URL = withSlash(System.getProperty("gardevik.im", "ws://127.0.0.1:18081/"));
    // IM接口(http), served by the IM server itself
    public static final String GARDEVIK_BASE_IM_URL = "http" + GARDEVIK_IM_SOCKET_URL.substring(2);

    // H5页面
    public static final String GARDEVIK_FLOW_H5 = GARDEVIK_SERVER + "h5/flow";
    public static final String GARDEVIK_TRAVLE_FLOW_H5 = GARDEVIK_SERVER + "h5/travel";
    public static final String GARDEVIK_RECEPTION_H5 = GARDEVIK_SERVER + "h5/reception";
    public static final String GARDEVIK_SALARY_H5 = GARDEVIK_SERVER + "h5/salary";
    public static final String GARDEVIK_G_TOKEN_H5 = GARDEVIK_SERVER + "h5/gtoken";
    public static final String GARDEVIK_CREDIT_H5 = GARDEVIK_SERVER + "h5/credit";

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
