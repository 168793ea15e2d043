/*
 * Portal message record whose msg_* and date fields Gson maps from JSON keys. Construction goes
 * through ADEntity with three values.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.ADEntity;
import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

/**
 * @Title: PortalInfo
 * @Description: 门户信息
 **/
public class PortalInfo extends ADEntity implements BaseInfo {

    private static final long serialVersionUID = -2902560373115550368L;
    @SerializedName("msg_id")
    public String msg_id;
    @SerializedName("msg_title")
    public String msg_title;
    @SerializedName("msg_content")
    public String msg_content;
    @SerializedName("msg_type")
    public String msg_type;
    @SerializedName("msg_send_time")
    public String msg_send_time;
    @SerializedName("start_date")
    public String start_date;
    @SerializedName("end_date")
    public String end_date;

    /**
     * The only declared constructor, so code creating a PortalInfo must supply all three values,
     * which go straight to ADEntity.
     */
    public PortalInfo(String mFront, String mBack, String mUrl) {
        super(mFront,mBack,mUrl);
    }
}
