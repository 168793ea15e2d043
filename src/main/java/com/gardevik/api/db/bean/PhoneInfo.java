/*
 * Holds accnt_name, sales_name and phone_num strings plus an is_repeat boolean, all mapped by
 * Gson. A missing is_repeat key leaves the flag false.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

public class PhoneInfo implements BaseInfo {


    private static final long serialVersionUID = 8717580764417626637L;
    @SerializedName("accnt_name")
    public String accnt_name;
    @SerializedName("sales_name")
    public String sales_name;
    @SerializedName("phone_num")
    public String phone_num;
    @SerializedName("is_repeat")
    public boolean is_repeat;

}
