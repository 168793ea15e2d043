/*
 * Holds one sign-in record mapped by Gson from six keys. Two unannotated int fields, type and
 * position, default to 0 and sit alongside the parsed data.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

/**
 * 签到信息
 */
public class SignInfo implements BaseInfo{

    /**
     * sign_id : 1416
     * create_date : 2017-11-28
     * accnt_id : H100A36TAV
     * create_time : 11:16:47
     */
    private static final long serialVersionUID = 4729666102609662432L;
    /**
     * sign_id is a String even though the sample value is numeric, so it is stored exactly as
     * sent.
     */
    @SerializedName("sign_id")
    public String sign_id;
    @SerializedName("accnt_name")
    public String accnt_name;
    @SerializedName("create_date")
    public String create_date;
    @SerializedName("address")
    public String address;
    @SerializedName("accnt_id")
    public String accnt_id;
    @SerializedName("create_time")
    public String create_time;

    public int type; //用于区分列表的不同时间段
    public int position; //用于保存区时间段的开始的位置
}
