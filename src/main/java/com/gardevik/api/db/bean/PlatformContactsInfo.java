/*
 * Holds one employee contact record whose snake_case fields Gson fills from the JSON key named in
 * each @SerializedName annotation. Identity rests on emplid alone: equals and hashCode both read
 * only that field. The contact's other data and the isSelect flag can therefore change without
 * altering equality. toString lists every field for logging.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

/**
 * @Title PlatformContactsInfo
 * @Package com.gardevik.api.db.bean
 * @Description 员工信息表
 */
public class PlatformContactsInfo implements BaseInfo {

    private static final long serialVersionUID = 6735731609709641712L;
    /**
     * Each field keeps its JSON key spelled exactly as the field name, so renaming a field without
     * its annotation leaves the wire format unchanged.
     */
    @SerializedName("emplid")
    public String emplid;
    @SerializedName("domain_account")
    public String domain_account;
    @SerializedName("empl_name")
    public String empl_name;
    @SerializedName("sex")
    public String sex;
    @SerializedName("extension")
    public String extension;
    @SerializedName("phone")
    public String phone;
    @SerializedName("email")
    public String email;
    @SerializedName("dept_descr")
    public String dept_descr;
    @SerializedName("full_dept_id")
    public String full_dept_id;
    @SerializedName("full_dept_descr")
    public String full_dept_descr;
    @SerializedName("photo_url")
    public String photo_url;
    @SerializedName("manager_id")
    public String manager_id;
    @SerializedName("jobcode_descr")
    public String jobcode_descr;
    @SerializedName("is_favorite")
    public String is_favorite;
    @SerializedName("sip_handle")
    public String sip_handle;
    @SerializedName("oprid")
    public String oprid;

    /**
     * Two contacts are equal when emplid matches, and every other field is ignored. Null or any
     * other type is unequal, and a missing emplid matches only another missing emplid.
     */
    @Override
    public boolean equals(Object o) {

        if (!(o instanceof PlatformContactsInfo)) {
            return false;
        }
        PlatformContactsInfo platformContactsInfoTemp = (PlatformContactsInfo) o;
        return emplid == null ? platformContactsInfoTemp.emplid == null : emplid.equals(platformContactsInfoTemp.emplid);
    }

    /**
     * Hashes only emplid, with 0 for a missing one, matching equals so that two contacts with the
     * same emplid land in the same HashSet or HashMap bucket.
     */
    @Override
    public int hashCode() {
        return emplid == null ? 0 : emplid.hashCode();
    }

    /**
     * Per-instance selection flag with no JSON key annotation; it is excluded from equals and
     * hashCode, so toggling it leaves a contact's set membership intact.
     */
    public boolean isSelect = false;

    @Override
    public String toString() {
        // Prints string fields in quotes, so a null prints as 'null'; isSelect goes last and
        // unquoted.
        return "PlatformContactsInfo{" +
                "emplid='" + emplid + '\'' +
                ", domain_account='" + domain_account + '\'' +
                ", empl_name='" + empl_name + '\'' +
                ", sex='" + sex + '\'' +
                ", extension='" + extension + '\'' +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", dept_descr='" + dept_descr + '\'' +
                ", full_dept_id='" + full_dept_id + '\'' +
                ", full_dept_descr='" + full_dept_descr + '\'' +
                ", photo_url='" + photo_url + '\'' +
                ", manager_id='" + manager_id + '\'' +
                ", jobcode_descr='" + jobcode_descr + '\'' +
                ", is_favorite='" + is_favorite + '\'' +
                ", sip_handle='" + sip_handle + '\'' +
                ", oprid='" + oprid + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
