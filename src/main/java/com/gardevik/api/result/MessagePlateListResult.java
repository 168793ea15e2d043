/*
 * Extends BaseResult with a version string and a MessagePlateInfo list, where the list_data field
 * is read from the key listdata, which has no underscore.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.MessagePlateInfo;
import com.gardevik.common.net.entity.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessagePlateListResult extends BaseResult {

    @SerializedName("version")
    public String version;
    @SerializedName("listdata")
    public List<MessagePlateInfo> list_data;

}
