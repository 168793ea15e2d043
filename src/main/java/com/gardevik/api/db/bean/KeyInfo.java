/*
 * Maps one lock record from JSON through Gson into three public string fields keyed by the
 * annotated names; the date stays unparsed text.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

public class KeyInfo implements BaseInfo {
    private static final long serialVersionUID = 7112486849229486519L;

    @SerializedName("lock_type")
    public String lock_type;

    /**
     * 安装日期和加密锁编号
     */
    @SerializedName("install_date")
    public String install_date;

    @SerializedName("lock_num")
    public String lock_num;

}
