/*
 * Adds three strings from an install response to BaseResult: a device code, a repair code and a
 * fault location, each with a plain getter and setter.
 */
package com.gardevik.api.result;

import com.gardevik.common.net.entity.BaseResult;

public class InstallBaseResult extends BaseResult {

    private static final long serialVersionUID = -1302250341355534611L;

    /**
     * 我的设备编码
     */
    private String gst_ins_no;
    /**
     * 维修编码
     */
    private String gst_rep_no;
    /**
     * 故障地址
     */
    private String gst_location;

    public String getGst_ins_no() {
        return gst_ins_no;
    }

    public void setGst_ins_no(String gst_ins_no) {
        this.gst_ins_no = gst_ins_no;
    }

    public String getGst_rep_no() {
        return gst_rep_no;
    }

    public void setGst_rep_no(String gst_rep_no) {
        this.gst_rep_no = gst_rep_no;
    }

    public String getGst_location() {
        return gst_location;
    }

    public void setGst_location(String gst_location) {
        this.gst_location = gst_location;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes, so a null field prints as 'null'; the inherited
        // BaseResult fields are not included.
        return "InstallBaseResult{" +
                "gst_ins_no='" + gst_ins_no + '\'' +
                ", gst_rep_no='" + gst_rep_no + '\'' +
                ", gst_location='" + gst_location + '\'' +
                '}';
    }
}
