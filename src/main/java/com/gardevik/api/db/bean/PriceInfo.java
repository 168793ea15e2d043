/*
 * Product price record filled from JSON through Gson key annotations. Every price, including
 * list_price and node_price, is held as text, and this class performs no numeric parsing or
 * arithmetic.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

/**
 * @Title PriceInfo
 * @Package com.gardevik.api.db.bean
 * @Description 产品价格
 */
public class PriceInfo implements BaseInfo {

    private static final long serialVersionUID = 242106140553687543L;

    @SerializedName("row_id")
    public String row_id;
    @SerializedName("prod_id")
    public String prod_id;
    @SerializedName("prod_name")
    public String prod_name;
    @SerializedName("list_price")
    public String list_price;
    @SerializedName("sub_type")
    public String sub_type;
    @SerializedName("node_price")
    public String node_price;
}
