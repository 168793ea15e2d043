/*
 * Describes one message box entry whose list order comes from seqnbr while its identity comes from
 * box_id. compareTo sorts by seqnbr only, and equals and hashCode use box_id only.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

public class MessageBoxInfo implements BaseInfo, Comparable<MessageBoxInfo> {

    private static final long serialVersionUID = -2858102977363159054L;

    @SerializedName(value = "seqnbr")
    public int seqnbr;
    public boolean toggle;
    @SerializedName(value = "is_fix_order")
    public String is_fix_order; //是否固定消息位置
    @SerializedName(value = "fix_order")
    public int fix_order;
    @SerializedName(value = "is_fix_box")
    public String is_fix_box;
    @SerializedName(value = "box_id")
    public String box_id;
    @SerializedName(value = "box_name")
    public String box_name;
    @SerializedName(value = "url")
    public String url;
    public boolean editable;

    @Override
    public String toString() {
        return "MessageBoxInfo{" +
                "seqnbr=" + seqnbr +
                ", box_id='" + box_id + '\'' +
                ", box_name='" + box_name + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    @Override
    public int compareTo(MessageBoxInfo another) {
        // Compares the values rather than subtracting them, so extreme values still order
        // correctly; for example, seqnbr 3 against 5 gives -1. Because equality ignores seqnbr, a
        // sorted set built on this order keeps only one of two boxes that share a seqnbr.
        return (this.seqnbr < another.seqnbr) ? -1 : ((this.seqnbr == another.seqnbr) ? 0 : 1);
    }

    @Override
    public boolean equals(Object another) {
        return (another instanceof MessageBoxInfo) && this.box_id.equals(((MessageBoxInfo)another).box_id);
    }

    @Override
    public int hashCode() {
        // A null box_id hashes to 0, in line with the box_id-only equality.
        return box_id == null ? 0 : box_id.hashCode();
    }
}
