/*
 * Holds one department record mapped from JSON through Gson key annotations, plus a local isSelect
 * flag. Equality and hashing use deptid only and ignore letter case, so "D01" and "d01" are one
 * department in any hashed collection.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

/**
 * @Title PlatformDeptInfo
 * @Package com.gardevik.api.db.bean
 * @Description 组织信息表
 */
public class PlatformDeptInfo implements BaseInfo {

    private static final long serialVersionUID = 6036992010267092234L;
    @SerializedName("deptid")
    public String deptid;
    @SerializedName("setid")
    public String setid;
    @SerializedName("dept_name")
    public String dept_name;
    @SerializedName("full_dept_name")
    public String full_dept_name;
    @SerializedName("full_deptid")
    public String full_deptid;
    @SerializedName("have_children")
    public String have_children;
    /**
     * Selection flag outside JSON mapping, equality and toString.
     */
    public boolean isSelect = false;


    /**
     * Departments match on deptid alone, ignoring case, so "D01" equals "d01". A null deptid matches
     * only another null deptid, and an argument that is not a PlatformDeptInfo is never equal.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }
        if (!(o instanceof PlatformDeptInfo)) {
            return false;
        }
        PlatformDeptInfo platformDeptInfo = (PlatformDeptInfo) o;
        return deptid == null ? platformDeptInfo.deptid == null : deptid.equalsIgnoreCase(platformDeptInfo.deptid);
    }

    /**
     * Folds each char through toUpperCase then toLowerCase, the same folding equalsIgnoreCase
     * applies, so case variants hash alike; "D01" gives 100, then 31*100+48=3148, then
     * 31*3148+49=97637.
     */
    @Override
    public int hashCode() {
        if (deptid == null) {
            return 0;
        }
        int h = 0;
        for (int i = 0; i < deptid.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(deptid.charAt(i)));
        }
        return h;
    }


    /**
     * Starts with full_dept_name rather than deptid.
     */
    @Override
    public String toString() {
        return "PlatformDeptInfo{" +
                "full_dept_name='" + full_dept_name + '\'' +
                ", deptid='" + deptid + '\'' +
                ", setid='" + setid + '\'' +
                ", dept_name='" + dept_name + '\'' +
                ", full_deptid='" + full_deptid + '\'' +
                ", have_children='" + have_children + '\'' +
                '}';
    }
}
