/*
 * Maps one asset row from JSON through Gson into public fields named after the keys, with no
 * accessors or toString.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

public class LockAssetsInfo implements BaseInfo {
    private static final long serialVersionUID = -1457509817490448473L;

    @SerializedName("accnt_name")
    public String accnt_name;

    @SerializedName("prod_name")
    public String prod_name;

    /**
     * node_num is the only int field. When the key is absent it stays 0, and a value Gson cannot
     * read as a number makes the parse fail.
     */
    @SerializedName("node_num")
    public int node_num;

    @SerializedName("status_cd")
    public String status_cd;

    @SerializedName("sales_name")
    public String sales_name;

    @SerializedName("sub_type_cd")
    public String sub_type_cd;

    @SerializedName("lock_flag")
    public String lock_flag;

    @SerializedName("end_date")
    public String end_date;

    @SerializedName("lock_mode")
    public String lock_mode;

    @SerializedName("install_date")
    public String install_date;

    @SerializedName("org")
    public String org;

    @SerializedName("dog_num")
    public String dog_num;

}
