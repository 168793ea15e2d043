/*
 * Order placement response carrying the new order's id, number and status as string fields, each
 * bound by Gson to its snake_case key.
 */
package com.gardevik.api.result;

import com.gardevik.common.net.entity.BaseResult;
import com.google.gson.annotations.SerializedName;

/**
 * 商品下单
 */
public class OrderAddResult extends BaseResult {

    private static final long serialVersionUID = -7231180391164241334L;

    @SerializedName("order_id")
    public String order_id;

    @SerializedName("order_num")
    public String order_num;

    @SerializedName("status")
    public String status;
}
