/*
 * Holds one candidate next node of a workflow as a node id and a node name, each bound by
 * @SerializedName to the key of the same name.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

public class ScheduleNextNodeInfo implements BaseInfo{

    private static final long serialVersionUID = -7247765953410825951L;
    @SerializedName("nodeId")
    public String nodeId;
    @SerializedName("nodeName")
    public String nodeName;
}
