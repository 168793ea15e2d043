/*
 * Holds one record as a mutable bean of String properties, each with a getter and setter and
 * nothing else joining them. Values move in and out only through the accessors: a setter stores
 * what it is given, and the matching getter returns that same reference. No method checks,
 * converts or derives anything, so a caller can set fields in any order and leave any of them
 * null. toString reads every field and writes them as a single line of text for logging or
 * debugging.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

/**
 * 固定资产变更
 */
public class AssetsChangeInfo implements BaseInfo{
    /**
     * Java serialization uses this constant to check that a stored form matches the class when
     * BaseInfo makes it Serializable. Changing the value makes forms written earlier fail to read
     * back, and adding fields without changing it lets old forms load with the new fields left
     * null.
     */
    private static final long serialVersionUID = 5282448543416297308L;

    /**
     * Every field in this class is a String that starts out null and keeps that value until its
     * setter is called. Getters can therefore return null, and callers must allow for it.
     */
    private String apply_comments;

    /**
     * The code stores aset_chg_statu and aset_chg_statu_desc on their own. Nothing here sets one
     * from the other, so whoever fills the bean must keep the pair consistent. The same holds for
     * gst_aset_chg_statu and for aset_bck_statu with aset_bck_statu_desc.
     */
    private String aset_chg_statu;

    private String spare_field3;

    private String spare_field2;

    private String approve_dttm;

    private String cur_approver;

    private String comments_2000;

    private String name_display;

    private String appr_dttm;

    private String aset_bck_statu;

    /**
     * is_sub, like is_back further down, is held as text rather than a boolean. The setter parses
     * nothing, so the bean accepts any string, including an empty one, and comparing it is up to
     * the reader.
     */
    private String is_sub;

    private String gst_fin_code;

    /**
     * location and location_desc are set separately, with no lookup between them. A bean can carry
     * a location with a stale or null location_desc.
     */
    private String location;

    private String gst_apply_comments;

    private String descr254;

    private String asset_type;

    private String submit_dttm;

    private String eff_status;

    private String aset_chg_statu_desc;

    private String approve_oprid;

    private String gst_aset_chg_statu;

    /**
     * seqnbr is kept as a String and never parsed. It holds any text, and nothing in this class
     * orders or compares it numerically.
     */
    private String seqnbr;

    private String gst_chg_emplid;

    private String gld_assetid;

    private String ptafcomments_200;

    private String create_oprid;

    private String spare_field1;

    private String is_back;

    private String asset_type_desc;

    private String aset_bck_statu_desc;

    private String location_desc;

    private String gst_sign;

    private String gst_asset_name;

    private String gst_approve_dttm;

    private String create_oprid_name;

    /**
     * The accessors are declared in an order that differs from the field declarations, and the
     * order has no effect. Each getter returns only its own field, and each setter overwrites only
     * its own field, with no side effects on the others.
     */
    public String getGst_approve_dttm() {
        return gst_approve_dttm;
    }

    public void setGst_approve_dttm(String gst_approve_dttm) {
        this.gst_approve_dttm = gst_approve_dttm;
    }

    public String getGst_asset_name() {
        return gst_asset_name;
    }

    public void setGst_asset_name(String gst_asset_name) {
        this.gst_asset_name = gst_asset_name;
    }

    public String getSubmit_dttm() {
        return submit_dttm;
    }

    public void setSubmit_dttm(String submit_dttm) {
        this.submit_dttm = submit_dttm;
    }

    public String getEff_status() {
        return eff_status;
    }

    public void setEff_status(String eff_status) {
        this.eff_status = eff_status;
    }

    public String getAset_chg_statu_desc() {
        return aset_chg_statu_desc;
    }

    public void setAset_chg_statu_desc(String aset_chg_statu_desc) {
        this.aset_chg_statu_desc = aset_chg_statu_desc;
    }

    public String getApprove_oprid() {
        return approve_oprid;
    }

    public void setApprove_oprid(String approve_oprid) {
        this.approve_oprid = approve_oprid;
    }

    public String getGst_aset_chg_statu() {
        return gst_aset_chg_statu;
    }

    public void setGst_aset_chg_statu(String gst_aset_chg_statu) {
        this.gst_aset_chg_statu = gst_aset_chg_statu;
    }

    public String getSeqnbr() {
        return seqnbr;
    }

    public void setSeqnbr(String seqnbr) {
        this.seqnbr = seqnbr;
    }

    public String getDescr254() {
        return descr254;
    }

    public void setDescr254(String descr254) {
        this.descr254 = descr254;
    }

    public String getGst_apply_comments() {
        return gst_apply_comments;
    }

    public void setGst_apply_comments(String gst_apply_comments) {
        this.gst_apply_comments = gst_apply_comments;
    }

    public String getGld_assetid() {
        return gld_assetid;
    }

    public void setGld_assetid(String gld_assetid) {
        this.gld_assetid = gld_assetid;
    }

    public String getPtafcomments_200() {
        return ptafcomments_200;
    }

    public void setPtafcomments_200(String ptafcomments_200) {
        this.ptafcomments_200 = ptafcomments_200;
    }

    /**
     * create_oprid_name is independent of create_oprid. Setting one leaves the other as it was, so
     * a display name can be present while its id is null, or the reverse.
     */
    public String getCreate_oprid_name() {
        return create_oprid_name;
    }

    public void setCreate_oprid_name(String create_oprid_name) {
        this.create_oprid_name = create_oprid_name;
    }

    public String getCreate_oprid() {
        return create_oprid;
    }

    public void setCreate_oprid(String create_oprid) {
        this.create_oprid = create_oprid;
    }

    public String getAsset_type_desc() {
        return asset_type_desc;
    }

    public void setAsset_type_desc(String asset_type_desc) {
        this.asset_type_desc = asset_type_desc;
    }

    public String getAsset_type() {
        return asset_type;
    }

    public void setAsset_type(String asset_type) {
        this.asset_type = asset_type;
    }

    public String getGst_chg_emplid() {
        return gst_chg_emplid;
    }

    public void setGst_chg_emplid(String gst_chg_emplid) {
        this.gst_chg_emplid = gst_chg_emplid;
    }

    public String getName_display() {
        return name_display;
    }

    public void setName_display(String name_display) {
        this.name_display = name_display;
    }

    public String getApply_comments() {
        return apply_comments;
    }

    public void setApply_comments(String apply_comments) {
        this.apply_comments = apply_comments;
    }

    public String getAset_chg_statu() {
        return aset_chg_statu;
    }

    public void setAset_chg_statu(String aset_chg_statu) {
        this.aset_chg_statu = aset_chg_statu;
    }

    /**
     * approve_dttm, appr_dttm and gst_approve_dttm are three separate fields with separate
     * accessors. Nothing copies a value between them.
     */
    public String getApprove_dttm() {
        return approve_dttm;
    }

    public void setApprove_dttm(String approve_dttm) {
        this.approve_dttm = approve_dttm;
    }

    public String getComments_2000() {
        return comments_2000;
    }

    public void setComments_2000(String comments_2000) {
        this.comments_2000 = comments_2000;
    }

    public String getIs_back() {
        return is_back;
    }

    public void setIs_back(String is_back) {
        this.is_back = is_back;
    }

    public String getGst_fin_code() {
        return gst_fin_code;
    }

    public void setGst_fin_code(String gst_fin_code) {
        this.gst_fin_code = gst_fin_code;
    }

    public String getGst_sign() {
        return gst_sign;
    }

    public void setGst_sign(String gst_sign) {
        this.gst_sign = gst_sign;
    }

    public String getSpare_field1() {
        return spare_field1;
    }

    public void setSpare_field1(String spare_field1) {
        this.spare_field1 = spare_field1;
    }

    public String getAset_bck_statu_desc() {
        return aset_bck_statu_desc;
    }

    public void setAset_bck_statu_desc(String aset_bck_statu_desc) {
        this.aset_bck_statu_desc = aset_bck_statu_desc;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAset_bck_statu() {
        return aset_bck_statu;
    }

    public void setAset_bck_statu(String aset_bck_statu) {
        this.aset_bck_statu = aset_bck_statu;
    }

    public String getCur_approver() {
        return cur_approver;
    }

    public void setCur_approver(String cur_approver) {
        this.cur_approver = cur_approver;
    }

    public String getLocation_desc() {
        return location_desc;
    }

    public void setLocation_desc(String location_desc) {
        this.location_desc = location_desc;
    }

    public String getAppr_dttm() {
        return appr_dttm;
    }

    public void setAppr_dttm(String appr_dttm) {
        this.appr_dttm = appr_dttm;
    }

    public String getIs_sub() {
        return is_sub;
    }

    public void setIs_sub(String is_sub) {
        this.is_sub = is_sub;
    }

    public String getSpare_field3() {
        return spare_field3;
    }

    public void setSpare_field3(String spare_field3) {
        this.spare_field3 = spare_field3;
    }

    public String getSpare_field2() {
        return spare_field2;
    }

    public void setSpare_field2(String spare_field2) {
        this.spare_field2 = spare_field2;
    }

    /**
     * toString includes every field of the class, each as name='value'. A null field prints as
     * 'null' inside the quotes, so an unset field can't be told apart from the four-character
     * string null.
     */
    @Override
    public String toString() {
        // With only gst_asset_name set to "X", the result begins
        // AssetsChangeInfo{gst_approve_dttm='null', gst_asset_name='X', submit_dttm='null', and it
        // ends with gst_sign='null'}. The fields appear in this concatenation order, not in
        // declaration order.
        return "AssetsChangeInfo{" +
                "gst_approve_dttm='" + gst_approve_dttm + '\'' +
                ", gst_asset_name='" + gst_asset_name + '\'' +
                ", submit_dttm='" + submit_dttm + '\'' +
                ", eff_status='" + eff_status + '\'' +
                ", aset_chg_statu_desc='" + aset_chg_statu_desc + '\'' +
                ", approve_oprid='" + approve_oprid + '\'' +
                ", gst_aset_chg_statu='" + gst_aset_chg_statu + '\'' +
                ", seqnbr='" + seqnbr + '\'' +
                ", descr254='" + descr254 + '\'' +
                ", gst_apply_comments='" + gst_apply_comments + '\'' +
                ", gld_assetid='" + gld_assetid + '\'' +
                ", ptafcomments_200='" + ptafcomments_200 + '\'' +
                ", create_oprid_name='" + create_oprid_name + '\'' +
                ", create_oprid='" + create_oprid + '\'' +
                ", asset_type_desc='" + asset_type_desc + '\'' +
                ", asset_type='" + asset_type + '\'' +
                ", gst_chg_emplid='" + gst_chg_emplid + '\'' +
                ", name_display='" + name_display + '\'' +
                ", apply_comments='" + apply_comments + '\'' +
                ", approve_dttm='" + approve_dttm + '\'' +
                ", aset_chg_statu='" + aset_chg_statu + '\'' +
                ", comments_2000='" + comments_2000 + '\'' +
                ", is_back='" + is_back + '\'' +
                ", spare_field1='" + spare_field1 + '\'' +
                ", aset_bck_statu_desc='" + aset_bck_statu_desc + '\'' +
                ", location='" + location + '\'' +
                ", aset_bck_statu='" + aset_bck_statu + '\'' +
                ", cur_approver='" + cur_approver + '\'' +
                ", location_desc='" + location_desc + '\'' +
                ", appr_dttm='" + appr_dttm + '\'' +
                ", is_sub='" + is_sub + '\'' +
                ", spare_field3='" + spare_field3 + '\'' +
                ", spare_field2='" + spare_field2 + '\'' +
                ", gst_fin_code='" + gst_fin_code + '\'' +
                ", gst_sign='" + gst_sign + '\'' +
                '}';
    }
}
