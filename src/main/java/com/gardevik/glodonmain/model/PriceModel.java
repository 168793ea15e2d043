/*
 * Static wrappers for price queries. Each method builds a new PriceRequestData, forwards its
 * arguments and callback, and returns void; nothing is caught.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.request.PriceRequestData;
import com.gardevik.api.result.PriceDetailResult;
import com.gardevik.api.result.PriceListResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.glodonmain.base.AbsBaseModel;

/**
 * 价格
 */
public class PriceModel extends AbsBaseModel {

    /**
     * 获取价格列表
     */
    public static void getPriceList(String prod_name, String un_prod_name, String sub_type, int page_size, int page_num, NetCallback<PriceListResult, String> callback) {
        PriceRequestData request = new PriceRequestData();
        // Paging ints become strings, so 15 and 1 are sent as "15" and "1". The three name and
        // type filters are forwarded unchanged.
        request.getPriceList(prod_name, un_prod_name, sub_type, String.valueOf(page_size), String.valueOf(page_num), callback);
    }

    /**
     * 价格详情
     */
    public static void getPriceDetail(String row_id, NetCallback<PriceDetailResult, String> callback) {
        PriceRequestData request = new PriceRequestData();
        // A single row_id selects the price entry, and the reply is parsed as PriceDetailResult.
        request.getPriceDetail(row_id, callback);
    }
}
