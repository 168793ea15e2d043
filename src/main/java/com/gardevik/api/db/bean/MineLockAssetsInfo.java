/*
 * Holds one lock asset record with every value as text except the int type. No field carries a
 * serialized-name annotation, so any name-based mapping uses the field names as written, such as
 * lock_num and channel_type.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

public class MineLockAssetsInfo implements BaseInfo {
    private static final long serialVersionUID = -6599135739838135808L;

    public String etltime;
    public String sales_name;
    public String source;
    public String sales_account;
    public String lock_status;
    public String branch;
    public String lock_num;
    public String lock_using;
    public String channel_type;
    /**
     * A primitive, so it is 0 until set, and toString does not print it.
     */
    public int type;

    @Override
    public String toString() {
        return "MineLockAssetsInfo{" +
                "etltime='" + etltime + '\'' +
                ", sales_name='" + sales_name + '\'' +
                ", source='" + source + '\'' +
                ", sales_account='" + sales_account + '\'' +
                ", lock_status='" + lock_status + '\'' +
                ", branch='" + branch + '\'' +
                ", lock_num='" + lock_num + '\'' +
                ", lock_using='" + lock_using + '\'' +
                ", channel_type='" + channel_type + '\'' +
                '}';
    }
}
