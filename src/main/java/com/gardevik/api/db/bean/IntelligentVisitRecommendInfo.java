/*
 * Maps one recommended visit from JSON through Gson, with each public field bound to the key of
 * the same name, and prints all seven fields in toString.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

public class IntelligentVisitRecommendInfo implements BaseInfo {
    private static final long serialVersionUID = 6989588786891474594L;


    @SerializedName("accnt_id")
    public String accnt_id;

    @SerializedName("accnt_name")
    public String accnt_name;

    @SerializedName("reason")
    public String reason;

    @SerializedName("detail")
    public String detail;

    @SerializedName("address")
    public String address;

    @SerializedName("loc")
    public String loc;

    /**
     * visit_date and loc stay as received text; nothing here splits loc or parses the date.
     */
    @SerializedName("visit_date")
    public String visit_date;

    @Override
    public String toString() {
        // Values are quoted, so a missing key shows as 'null'.
        return "IntelligentVisitRecommendInfo{" +
                "accnt_id='" + accnt_id + '\'' +
                ", accnt_name='" + accnt_name + '\'' +
                ", reason='" + reason + '\'' +
                ", detail='" + detail + '\'' +
                ", address='" + address + '\'' +
                ", loc='" + loc + '\'' +
                ", visit_date='" + visit_date + '\'' +
                '}';
    }
}
