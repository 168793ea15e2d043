/*
 * Holds one identity-binding record as plain fields. Lombok @Data generates the accessors, equals
 * and hashCode across all ten instance fields, while the hand-written toString takes the place of
 * the generated one.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import lombok.Data;

/**
 * 华住会  身份绑定
 */
@Data
public class HuazhuInfo implements BaseInfo {

    private static final long serialVersionUID = -680597498217861509L;

    private String user_name;
    private String dd_bh;
    private String end_date;
    /**
     * This field is an int, so it defaults to 0 when never set, while the string fields default to
     * null.
     */
    private int rownumber_;
    private String user_id;
    private String e_site;
    private String start_date;
    private String sync_start_date;
    private String cityno;
    /**
     * For this boolean field Lombok names the accessors isSelect and setSelect.
     */
    private boolean select;

    @Override
    public String toString() {
        return "HuazhuInfo{" +
                "user_name='" + user_name + '\'' +
                ", dd_bh='" + dd_bh + '\'' +
                ", end_date='" + end_date + '\'' +
                ", rownumber_=" + rownumber_ +
                ", user_id='" + user_id + '\'' +
                ", e_site='" + e_site + '\'' +
                ", start_date='" + start_date + '\'' +
                ", sync_start_date='" + sync_start_date + '\'' +
                ", select=" + select +
                '}';
    }
}
