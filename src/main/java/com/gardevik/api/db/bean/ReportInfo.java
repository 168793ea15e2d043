/*
 * Holds one report entry mapped by Gson, with its rows nested as a list of ReportDataInfo. The
 * type and select fields sit beside the parsed fields and are not annotated.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReportInfo implements BaseInfo {

    private static final long serialVersionUID = 9069050422221849109L;
    /**
     * The field is called name, but its primary key is "nam": Gson writes "nam" and reads either
     * "nam" or "name".
     */
    @SerializedName(alternate = {"name"}, value = "nam")
    public String name;
    @SerializedName("col1")
    public String col1;
    @SerializedName("col2")
    public String col2;
    @SerializedName("col3")
    public String col3;
    @SerializedName("seq_id")
    public String seq_id;
    @SerializedName("cond")
    public String cond;
    @SerializedName("amount")
    public String amount;
    @SerializedName("rank")
    public String rank;

    /**
     * report_data is filled from either "report_data" or "opty_data" and stays null when neither
     * key is present.
     */
    @SerializedName(alternate = {"opty_data"}, value = "report_data")
    public ArrayList<ReportDataInfo> report_data;

    public int type; //用于区分不同的ui
    public boolean select; //用于区分是否被选中了

    /**
     * isSelect and setSelect give bean-style access to the public select field, which defaults to
     * false.
     */
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * A null report_data is printed as null.
     * amount, rank, type and select are not printed.
     */
    @Override
    public String toString() {
        return "ReportInfo{" +
                "name='" + name + '\'' +
                ", col1='" + col1 + '\'' +
                ", col2='" + col2 + '\'' +
                ", col3='" + col3 + '\'' +
                ", seq_id='" + seq_id + '\'' +
                ", cond='" + cond + '\'' +
                ", report_data=" + report_data +
                '}';
    }
}
