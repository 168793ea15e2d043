/*
 * Describes a folder by id, name and sequence number, and makes folders sortable in ascending
 * seqnbr order.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

public class DodInfo implements BaseInfo, Comparable<DodInfo> {

    private static final long serialVersionUID = -7252662979307076584L;

    @SerializedName("folder_id")
    public String folder_id;
    @SerializedName("folder_name")
    public String folder_name;

    @SerializedName("seqnbr")
    public int seqnbr;

    /**
     * Uses comparisons rather than subtraction, so extreme values such as Integer.MIN_VALUE
     * against 1 cannot overflow. For example, seqnbr 3 against 5 gives -1, and equal numbers give
     * 0.
     */
    @Override
    public int compareTo(DodInfo another) {
        if (seqnbr < another.seqnbr) {
            return -1;
        } else if (seqnbr > another.seqnbr) {
            return 1;
        }
        return 0;
    }
}
