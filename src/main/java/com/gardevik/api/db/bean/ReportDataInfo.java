/*
 * Holds one row of report figures read through Gson, where each field's key is fixed by
 * @SerializedName. Column values are kept as display strings such as "1,039,433.34" and are never
 * parsed to numbers here.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

/**
 * 报表的数据
 */
public class ReportDataInfo implements BaseInfo{

    /**
     * {"col1":"1,039,433.34","col2":"60,623.50","col3":"2,287,340.24"}
     */

    private static final long serialVersionUID = 3536884304734560043L;
    @SerializedName("userName")
    public String userName;
    @SerializedName("col1")
    public String col1;
    @SerializedName("col2")
    public String col2;
    @SerializedName("col3")
    public String col3;

    @SerializedName("aid")
    public String aid; //费用月份

    @Override
    public String toString() {
        // aid is read from the payload but is left out of this string.
        return "ReportDataInfo{" +
                "userName=" + '\'' + userName + '\'' +
                ", col1=" + '\'' + col1 + '\'' +
                ", col2=" + '\'' + col2 + '\'' +
                ", col3=" + '\'' + col3 + '\'' +
                '}';
    }
}
