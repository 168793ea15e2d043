/*
 * Maps one visit entry from JSON through Gson by the annotated key names into public fields with
 * no accessors, plus an unannotated isSelect flag.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

public class IntelligentVisitInfo implements BaseInfo {
    private static final long serialVersionUID = 6989588786891474594L;


    @SerializedName("row_id")
    public String row_id;

    @SerializedName("accnt_id")
    public String accnt_id;

    @SerializedName("accnt_name")
    public String accnt_name;

    @SerializedName("reason")
    public String reason;

    @SerializedName("detail")
    public String detail;

    @SerializedName("att01")
    public String att01;

    @SerializedName("att02")
    public String att02;

    @SerializedName("is_used")
    public String is_used;

    @SerializedName("etltime")
    public String etltime;

    /**
     * seq is an int, so a response without it leaves 0 rather than null.
     */
    @SerializedName("seq")
    public int seq;

    @SerializedName("att03")
    public String att03;

    /**
     * Without an annotation, Gson uses the name isSelect itself as the key; when that key is
     * absent, the flag stays false.
     */
    public boolean isSelect;
}
