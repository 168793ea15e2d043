/*
 * Wraps a batch of collaboration tasks, with the data_size count, a submit_date string and the
 * task list each bound to its snake_case JSON key.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CollaborationListInfo implements BaseInfo {

    private static final long serialVersionUID = -4644573576768210790L;

    @SerializedName("data_size")
    public int data_size;

    @SerializedName("submit_date")
    public String submit_date;

    @SerializedName("task_list")
    public ArrayList<CollaborationInfo> task_list;

}
