/*
 * List response of BusInfo that also carries a comments string and two more BusInfo lists,
 * to_listdata and off_listdata. Each is filled from the JSON key of the same name, alongside the
 * inherited list.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.BusInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ShuttleBusListResult extends AbsListResult<BusInfo>
{

    private static final long serialVersionUID = 7321127432731713957L;

    @SerializedName("comments")
    public String comments;
    @SerializedName("to_listdata")
    public ArrayList<BusInfo> to_listdata;
    @SerializedName("off_listdata")
    public ArrayList<BusInfo> off_listdata;

}
