/*
 * Static wrappers for order requests. Each method creates a new OrderRequestData, forwards its
 * arguments and NetCallback, and returns void, so replies arrive only through the callback.
 * Integer paging arguments are turned into decimal strings before forwarding. addOrder serializes
 * its bean to JSON with the application-wide Gson instance before handing it over.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.db.bean.OrderRequestInfo;
import com.gardevik.api.request.OrderRequestData;
import com.gardevik.api.result.OrderAddResult;
import com.gardevik.api.result.OrderHeaderDetailResult;
import com.gardevik.api.result.OrderListResult;
import com.gardevik.api.result.OrderLockDetailResult;
import com.gardevik.api.result.OrderLockListResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsBaseModel;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 订单
 */
public class OrderModel extends AbsBaseModel {

    /**
     * 获取订单列表
     */
    public static void getOrderList(String status, String accnt_name, int page_size, int page_num, NetCallback<OrderListResult, String> callback) {
        OrderRequestData request = new OrderRequestData();
        // Paging values are converted with String.valueOf, so page_size 20 and page_num 1 are sent
        // as "20" and "1". No range check is made, so 0 or negative numbers are sent as they are.
        request.getOrderList(status, accnt_name, String.valueOf(page_size), String.valueOf(page_num), callback);
    }

    /**
     * 获取订单头详情
     */
    public static void getOrderHeaderDetail(String order_id, NetCallback<OrderHeaderDetailResult, String> callback) {
        OrderRequestData request = new OrderRequestData();
        request.getOrderHeaderDetail(order_id, callback);
    }

    /**
     * 获取订单的锁列表
     */
    public static void getOrderLockList(String order_id, NetCallback<OrderLockListResult, String> callback) {
        OrderRequestData request = new OrderRequestData();
        // The two arguments between order_id and the callback are passed as null, so callers
        // cannot set them through this wrapper.
        request.getOrderLockList(order_id,null,null, callback);
    }

    /**
     * 锁详情
     */
    public static void getOrderLockDetail(String order_id, String lock_id, int page_size, int page_num, NetCallback<OrderLockDetailResult, String> callback) {
        OrderRequestData request = new OrderRequestData();
        // Converts paging to strings the same way as getOrderList, and forwards lock_id alongside
        // order_id.
        request.getOrderLockDetail(order_id, lock_id, String.valueOf(page_size), String.valueOf(page_num), callback);
    }

    /**
     * 新增订单
     */
    public static void addOrder(OrderRequestInfo requestInfo, NetCallback<OrderAddResult, String> callback) {
        OrderRequestData request = new OrderRequestData();
        // Passing OrderRequestInfo.class as the declared type makes Gson serialize by that class's
        // fields, even if a subclass instance is passed.
        request.AddOrder(MainApplication.gson.toJson(requestInfo, OrderRequestInfo.class), callback);
    }

    /**
     * The only order wrapper that catches JSONException; the parameters map is forwarded
     * unchanged.
     */
    public static void CancelOrder(HashMap<String, String> parameters, NetCallback<BaseResult, String> callback) {
        OrderRequestData request = new OrderRequestData();
        try {
            request.CancelOrder(parameters, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only order_id and parses the reply as a plain BaseResult.
     */
    public static void AutoKey(String order_id, NetCallback<BaseResult, String> callback) {
        OrderRequestData request = new OrderRequestData();
        request.AutoKey(order_id, callback);
    }

}
