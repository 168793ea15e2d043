/*
 * Holds one shuttle bus schedule entry read through Gson, and orders entries by seqnbr, so a
 * sorted list runs by that ID in ascending order. type has no @SerializedName, so under Gson's
 * default naming its key is simply type, and it is 0 on a new instance.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

/**
 * 班车信息表
 */
public class BusInfo implements BaseInfo, Comparable<BusInfo> {
    private static final long serialVersionUID = 1963090270285232498L;
    /**
     * 班车信息ID
     */
    @SerializedName("seqnbr")
    public int seqnbr;
    /**
     * 班次
     */
    @SerializedName("bus_shift")
    public String bus_shift;
    /**
     * 发车站点
     */
    @SerializedName("departure_station")
    public String departure_station;
    /**
     * 发车时间
     */
    @SerializedName("departure_time")
    public String departure_time;
    /**
     * 班车首站
     */
    @SerializedName("first_station")
    public String first_station;
    /**
     * 班车终点站
     */
    @SerializedName("terminus_station")
    public String terminus_station;

    /**
     * 备用字段+班车目标+是否工作日1=yes,0=no
     */
    @SerializedName("spare_field1")
    public String spare_field1;
    /**
     * 所属部门
     */
    @SerializedName("spare_field2")
    public String spare_field2;
    /**
     * 备注
     */
    @SerializedName("spare_field3")
    public String spare_field3;

    /**
     * 0、去公司上班班次，1、晚多回家班次
     */
    public int type;

    @Override
    public int compareTo(BusInfo o) {
        // Uses < and > instead of returning this.seqnbr - o.seqnbr, so the sign stays right at the
        // extremes: Integer.MIN_VALUE minus 1 would overflow to a positive number. For seqnbr 3
        // against 7 the result is -1, and equal IDs give 0. A null o throws NullPointerException.
        int i = this.seqnbr;
        int o1 = o.seqnbr;
        if (i < o1) {
            return -1;
        } else if (i > o1) {
            return 1;
        }
        return 0;
    }

    @Override
    public String toString() {
        // Prints every field for logging, with numbers bare and strings in quotes.
        return "BusInfo{" +
                "seqnbr=" + seqnbr +
                ", bus_shift='" + bus_shift + '\'' +
                ", departure_station='" + departure_station + '\'' +
                ", departure_time='" + departure_time + '\'' +
                ", first_station='" + first_station + '\'' +
                ", terminus_station='" + terminus_station + '\'' +
                ", spare_field1='" + spare_field1 + '\'' +
                ", spare_field2='" + spare_field2 + '\'' +
                ", spare_field3='" + spare_field3 + '\'' +
                ", type=" + type +
                '}';
    }
}
