package com.gardevik.api.db.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * 字典查询返回BEAN
 * APP_STYLE 客户类型区分
 */

public class BaseCodeBean {

    /**
     * 类型， 如 APP_STYLE
     */
    @SerializedName("type")
    public String type;

    /**
     * list对应显示的是 description
     * 返回值，为 key，value 形式
     * 如 INC，TEST
     */
    @SerializedName("data")
    public Map<String, Object> data;
}
