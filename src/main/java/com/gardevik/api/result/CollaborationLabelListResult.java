/*
 * List result of CollaborationLabelInfo that also holds two extra label lists, each read from its
 * own JSON key.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.CollaborationLabelInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CollaborationLabelListResult extends AbsListResult<CollaborationLabelInfo> {
    private static final long serialVersionUID = -3900348911668984462L;

    /**
     * Filled from listdata_my; stays null when the response lacks that key.
     */
    @SerializedName("listdata_my")
    public ArrayList<CollaborationLabelInfo> listdata_my;

    /**
     * Filled from listdata_often, apart from the inherited list.
     */
    @SerializedName("listdata_often")
    public ArrayList<CollaborationLabelInfo> listdata_often;
}
