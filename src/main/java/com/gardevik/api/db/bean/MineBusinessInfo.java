/*
 * Holds one sales opportunity parsed from JSON by Gson, with account, revenue, probability and
 * date values kept as text and product names as a string array. Two fields start with defaults, an
 * empty opty_prod array and type 2. These survive when a payload omits those keys, because Gson
 * builds the object through the default constructor, which runs the field initializers. toString
 * covers the fields up to type and leaves out channel, detriment, purchase, the contact fields,
 * yearFlag, userName and salesStage.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class MineBusinessInfo implements BaseInfo {

    private static final long serialVersionUID = 152408316892177025L;

    @SerializedName(value = "accnt_id")
    public String accnt_id;
    @SerializedName(value = "accnt_name")
    public String accnt_name;
    @SerializedName(value = "opty_name")
    public String opty_name;
    @SerializedName(value = "opty_id")
    public String opty_id;
    @SerializedName(value = "revenue")
    public String revenue;
    @SerializedName(value = "win_prob")
    public String win_prob;
    @SerializedName(value = "expected")
    public String expected;
    @SerializedName(value = "close_date")
    public String close_date;
    @SerializedName(value = "expected_date")
    public String expected_date;
    @SerializedName(value = "key_factor")
    public String key_factor;
    /**
     * Starts empty, so Arrays.toString prints [] when the key is missing. An explicit JSON null
     * still replaces it, and toString then prints null.
     */
    @SerializedName(value = "opty_prod")
    public String[] opty_prod = {};
    @SerializedName(value = "remark")
    public String remark;
    @SerializedName(value = "created")
    public String created;
    public int type = 2;

    //扩展添加
    @SerializedName(value = "channel")
    public String channel;
    @SerializedName(value = "detriment")
    public String detriment;
    @SerializedName(value = "purchase")
    public String purchase;
    @SerializedName(value = "contact_name")
    public String contact_name;
    @SerializedName(value = "contact_id")
    public String contact_id;

    @SerializedName(value = "year_flag")
    public String yearFlag;

    @SerializedName(value = "userName")
    public String userName;

    /**
     * Reads the JSON key stage, not salesStage.
     */
    @SerializedName(value = "stage")
    public String salesStage;

    @Override
    public String toString() {
        return "MineBusinessInfo{" +
                "accnt_id='" + accnt_id + '\'' +
                ", accnt_name='" + accnt_name + '\'' +
                ", opty_name='" + opty_name + '\'' +
                ", opty_id='" + opty_id + '\'' +
                ", revenue='" + revenue + '\'' +
                ", win_prob='" + win_prob + '\'' +
                ", expected='" + expected + '\'' +
                ", close_date='" + close_date + '\'' +
                ", expected_date='" + expected_date + '\'' +
                ", key_factor='" + key_factor + '\'' +
                ", opty_prod=" + Arrays.toString(opty_prod) +
                ", remark='" + remark + '\'' +
                ", created='" + created + '\'' +
                ", type=" + type +
                '}';
    }
}
