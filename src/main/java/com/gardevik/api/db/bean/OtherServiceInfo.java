/*
 * Six public String fields with no annotations, so Gson uses the field names, spelling included,
 * as JSON keys.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

public class OtherServiceInfo implements BaseInfo {
    private static final long serialVersionUID = -2142305651715240753L;
    public String action_date;
    public String duration;
    public String devision;
    public String first_level;
    public String second_level;
    public String sales;


}
