/*
 * Static wrappers for shuttle-bus, canteen-menu and attendance requests. Each builds a new request
 * object of the matching type and passes the arguments and the caller's callback through. Only
 * setClock converts values: its double coordinates become strings, and a JSONException from that
 * request is caught and printed rather than passed on.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.request.RestaurantRequestData;
import com.gardevik.api.request.ShuttleBusRequestData;
import com.gardevik.api.request.WorkAttendanceRequestData;
import com.gardevik.api.result.MenuListResult;
import com.gardevik.api.result.ShuttleBusListResult;
import com.gardevik.api.result.WorkAttendanceListResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBaseModel;

import org.json.JSONException;

/**
 * 职员信息(多个)相关
 */

public class StaffModel extends AbsBaseModel {
    /**
     * 接送车列表
     */
    public static void getShuttleBusList(NetCallback<ShuttleBusListResult, String> callback) {
        ShuttleBusRequestData requestData = new ShuttleBusRequestData();
        // Takes no input besides the callback.
        requestData.getShuttleBusList(callback);
    }

    /**
     * 获取本周菜单列表
     *
     * @param menu_date 日期
     */
    public static void getWeekMenuList(String menu_date, NetCallback<MenuListResult, String> callback) {
        RestaurantRequestData requestData = new RestaurantRequestData();
        // menu_date is forwarded as the caller formatted it; no parsing or week calculation
        // happens here.
        requestData.getWeekMenuList(menu_date, callback);
    }

    /**
     * 获取打卡列表
     *
     * @param start_date 开始日期
     * @param end_date   结束日期
     */
    public static void getWorkAttendanceList(String start_date, String end_date, NetCallback<WorkAttendanceListResult, String> callback) {
        WorkAttendanceRequestData requestData = new WorkAttendanceRequestData();
        // Start and end dates are forwarded unchanged; their order is not checked here.
        requestData.getWorkAttendanceList(start_date, end_date, callback);
    }

    /**
     * 提交打卡
     *
     * @param network_type 网络类型：3g, 4g, wifi
     * @param tele_operator       电话运营商：移动,联通,电信
     * @param ip                  IP地址，如127.0.0.1
     * @param wifi_name           wifi名称
     * @param mac_address         接入mac地址
     * @param longitude           经度
     * @param latitude            纬度
     */
    public static void setClock(String network_type, String tele_operator, String ip, String wifi_name, String mac_address, double longitude, double latitude, NetCallback<BaseResult, String> callback) {
        WorkAttendanceRequestData requestData = new WorkAttendanceRequestData();
        try {
            // Coordinates are turned into text with String.valueOf, e.g. 116.397 gives "116.397",
            // while very small values such as 0.0001 become "1.0E-4". All other arguments pass
            // through unchanged.
            requestData.setClock(network_type, tele_operator, ip, wifi_name, mac_address, String.valueOf(longitude), String.valueOf(latitude), callback);
        } catch (JSONException e) {
            // The failure is only printed, and the callback is not invoked from this method.
            e.printStackTrace();
        }
    }
}
