/*
 * Holds one record as a mutable bean. Most properties are Strings, and alongside them sit an int
 * type, a boolean showLabel and a list of attachment entries. Data moves only through plain
 * getters and setters that store or return the given reference, and no value is checked or derived
 * from another. The nested EnclosureInfo carries a file path and a file name for each attachment.
 * The outer toString writes the attachment list out by calling the toString of each entry, so a
 * full dump of an asset also shows its attachments.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import java.util.ArrayList;

/**
 * 固定资产
 */
public class AssetsInfo implements BaseInfo {
    /**
     * Java serialization matches this constant against any stored form when BaseInfo makes the
     * class Serializable. Keep it unchanged unless old serialized forms are meant to stop loading.
     */
    private static final long serialVersionUID = -8777859663430023448L;

    /**
     * Every String field here starts out null until it is set, and no setter validates its input.
     */
    private String gst_memory_size;

    private String gst_asset_name;

    private String hd_type;

    private String cpu_type;

    private String gst_vw_serial;

    private String gst_fin_code;

    private String gst_fitting_type;

    private String gst_vw_pc_info;

    private String descr254;

    private String asset_serial;

    private String cpu_serial;

    private String spare_field3;

    private String gst_mng_card_ip;

    private String montherborad_seria;

    private String gst_login_ip;

    /**
     * hd_serial, cpu_serial, mac_serial and montherborad_seria are plain text with no format
     * check. The field name montherborad_seria must keep its exact spelling, because the accessor
     * names come from it.
     */
    private String hd_serial;

    private String gst_serv_rack;

    private String gst_serv_idc;

    private String mac_serial;

    private String montherborad_type;

    private String gst_effdt;

    private String gld_assetid;

    private String gst_fit_invtory_tp;

    private String asset_type;

    private String asset_type_desc;

    private String attach_sys_name;

    private String attach_user_name;

    private String file_url;

    private String gst_status;

    private String gst_status_desc;

    private String submit_dttm;

    /**
     * type is a primitive int, so it is 0 until set and can never be null. A reader can't tell an
     * unset type from one that was explicitly set to 0.
     */
    private int type;

    /**
     * showLabel defaults to false. Its getter is named isShowLabel, following the JavaBeans
     * convention for boolean properties, and code that finds properties by accessor name relies on
     * that prefix.
     */
    private boolean showLabel;

    private String  user_name;

    private String user_emplid;

    private String seqnbr;

    private String check_status;

    /**
     * attach stays null until setAttach is called. Nothing creates an empty list for it, so
     * callers must check for null before they iterate.
     */
    private ArrayList<EnclosureInfo> attach;

    public String getUser_emplid() {
        return user_emplid;
    }

    public void setUser_emplid(String user_emplid) {
        this.user_emplid = user_emplid;
    }

    public String getGst_asset_name() {
        return gst_asset_name;
    }

    public void setGst_asset_name(String gst_asset_name) {
        this.gst_asset_name = gst_asset_name;
    }

    public String getGst_fitting_type() {
        return gst_fitting_type;
    }

    public void setGst_fitting_type(String gst_fitting_type) {
        this.gst_fitting_type = gst_fitting_type;
    }

    public String getAttach_user_name() {
        return attach_user_name;
    }

    public void setAttach_user_name(String attach_user_name) {
        this.attach_user_name = attach_user_name;
    }

    public String getDescr254() {
        return descr254;
    }

    public void setDescr254(String descr254) {
        this.descr254 = descr254;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getGld_assetid() {
        return gld_assetid;
    }

    public void setGld_assetid(String gld_assetid) {
        this.gld_assetid = gld_assetid;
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

    public String getGst_fit_invtory_tp() {
        return gst_fit_invtory_tp;
    }

    public void setGst_fit_invtory_tp(String gst_fit_invtory_tp) {
        this.gst_fit_invtory_tp = gst_fit_invtory_tp;
    }

    public String getSpare_field3() {
        return spare_field3;
    }

    public void setSpare_field3(String spare_field3) {
        this.spare_field3 = spare_field3;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAttach_sys_name() {
        return attach_sys_name;
    }

    public void setAttach_sys_name(String attach_sys_name) {
        this.attach_sys_name = attach_sys_name;
    }

    public String getGst_mng_card_ip() {
        return gst_mng_card_ip;
    }

    public void setGst_mng_card_ip(String gst_mng_card_ip) {
        this.gst_mng_card_ip = gst_mng_card_ip;
    }

    public String getGst_serv_rack() {
        return gst_serv_rack;
    }

    public void setGst_serv_rack(String gst_serv_rack) {
        this.gst_serv_rack = gst_serv_rack;
    }

    public String getGst_login_ip() {
        return gst_login_ip;
    }

    public void setGst_login_ip(String gst_login_ip) {
        this.gst_login_ip = gst_login_ip;
    }

    public String getGst_effdt() {
        return gst_effdt;
    }

    public void setGst_effdt(String gst_effdt) {
        this.gst_effdt = gst_effdt;
    }

    public String getGst_serv_idc() {
        return gst_serv_idc;
    }

    public void setGst_serv_idc(String gst_serv_idc) {
        this.gst_serv_idc = gst_serv_idc;
    }

    public String getGst_memory_size() {
        return gst_memory_size;
    }

    public void setGst_memory_size(String gst_memory_size) {
        this.gst_memory_size = gst_memory_size;
    }

    public String getHd_type() {
        return hd_type;
    }

    public void setHd_type(String hd_type) {
        this.hd_type = hd_type;
    }

    public String getCpu_type() {
        return cpu_type;
    }

    public void setCpu_type(String cpu_type) {
        this.cpu_type = cpu_type;
    }

    public String getGst_vw_serial() {
        return gst_vw_serial;
    }

    public void setGst_vw_serial(String gst_vw_serial) {
        this.gst_vw_serial = gst_vw_serial;
    }

    public String getGst_fin_code() {
        return gst_fin_code;
    }

    public void setGst_fin_code(String gst_fin_code) {
        this.gst_fin_code = gst_fin_code;
    }

    public String getGst_vw_pc_info() {
        return gst_vw_pc_info;
    }

    public void setGst_vw_pc_info(String gst_vw_pc_info) {
        this.gst_vw_pc_info = gst_vw_pc_info;
    }

    public String getAsset_serial() {
        return asset_serial;
    }

    public void setAsset_serial(String asset_serial) {
        this.asset_serial = asset_serial;
    }

    public String getCpu_serial() {
        return cpu_serial;
    }

    public void setCpu_serial(String cpu_serial) {
        this.cpu_serial = cpu_serial;
    }

    public String getMac_serial() {
        return mac_serial;
    }

    public void setMac_serial(String mac_serial) {
        this.mac_serial = mac_serial;
    }

    public String getMontherborad_seria() {
        return montherborad_seria;
    }

    public void setMontherborad_seria(String montherborad_seria) {
        this.montherborad_seria = montherborad_seria;
    }

    public String getMontherborad_type() {
        return montherborad_type;
    }

    public void setMontherborad_type(String montherborad_type) {
        this.montherborad_type = montherborad_type;
    }

    public String getHd_serial() {
        return hd_serial;
    }

    public void setHd_serial(String hd_serial) {
        this.hd_serial = hd_serial;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isShowLabel() {
        return showLabel;
    }

    public void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
    }

    public String getGst_status() {
        return gst_status;
    }

    public void setGst_status(String gst_status) {
        this.gst_status = gst_status;
    }

    public String getSubmit_dttm() {
        return submit_dttm;
    }

    public void setSubmit_dttm(String submit_dttm) {
        this.submit_dttm = submit_dttm;
    }

    public String getGst_status_desc() {
        return gst_status_desc;
    }

    public void setGst_status_desc(String gst_status_desc) {
        this.gst_status_desc = gst_status_desc;
    }

    public String getSeqnbr() {
        return seqnbr;
    }

    public void setSeqnbr(String seqnbr) {
        this.seqnbr = seqnbr;
    }

    public String getCheck_status() {
        return check_status;
    }

    public void setCheck_status(String check_status) {
        this.check_status = check_status;
    }

    /**
     * Returns the bean's own list rather than a copy. Adding or removing entries through the
     * returned reference changes this AssetsInfo directly.
     */
    public ArrayList<EnclosureInfo> getAttach() {
        return attach;
    }

    /**
     * Stores the caller's list by reference. Later changes the caller makes to that list also show
     * up in this bean and in its toString.
     */
    public void setAttach(ArrayList<EnclosureInfo> attach) {
        this.attach = attach;
    }

    /**
     * toString writes every field. String values appear as name='value', while type and showLabel
     * have no quotes, for example type=3, showLabel=true. attach is written with
     * ArrayList.toString, which calls EnclosureInfo.toString on each entry.
     */
    @Override
    public String toString() {
        // If attach holds one entry with file_name "a.pdf" and no path, the end of the output
        // reads attach=[EnclosureInfo{file_path='null', file_name='a.pdf'}]}. When attach is null,
        // it reads attach=null} instead.
        return "AssetsInfo{" +
                "user_emplid='" + user_emplid + '\'' +
                ", gst_memory_size='" + gst_memory_size + '\'' +
                ", gst_asset_name='" + gst_asset_name + '\'' +
                ", hd_type='" + hd_type + '\'' +
                ", cpu_type='" + cpu_type + '\'' +
                ", gst_fitting_type='" + gst_fitting_type + '\'' +
                ", gst_vw_serial='" + gst_vw_serial + '\'' +
                ", gst_fin_code='" + gst_fin_code + '\'' +
                ", gst_vw_pc_info='" + gst_vw_pc_info + '\'' +
                ", asset_serial='" + asset_serial + '\'' +
                ", cpu_serial='" + cpu_serial + '\'' +
                ", mac_serial='" + mac_serial + '\'' +
                ", attach_user_name='" + attach_user_name + '\'' +
                ", gst_mng_card_ip='" + gst_mng_card_ip + '\'' +
                ", gst_serv_rack='" + gst_serv_rack + '\'' +
                ", descr254='" + descr254 + '\'' +
                ", gst_login_ip='" + gst_login_ip + '\'' +
                ", file_url='" + file_url + '\'' +
                ", gld_assetid='" + gld_assetid + '\'' +
                ", asset_type_desc='" + asset_type_desc + '\'' +
                ", asset_type='" + asset_type + '\'' +
                ", gst_fit_invtory_tp='" + gst_fit_invtory_tp + '\'' +
                ", spare_field3='" + spare_field3 + '\'' +
                ", user_name='" + user_name + '\'' +
                ", attach_sys_name='" + attach_sys_name + '\'' +
                ", gst_effdt='" + gst_effdt + '\'' +
                ", gst_serv_idc='" + gst_serv_idc + '\'' +
                ", montherborad_seria='" + montherborad_seria + '\'' +
                ", montherborad_type='" + montherborad_type + '\'' +
                ", hd_serial='" + hd_serial + '\'' +
                ", type=" + type +
                ", showLabel=" + showLabel +
                ", gst_status='" + gst_status + '\'' +
                ", submit_dttm='" + submit_dttm + '\'' +
                ", gst_status_desc='" + gst_status_desc + '\'' +
                ", seqnbr='" + seqnbr + '\'' +
                ", check_status='" + check_status + '\'' +
                ", attach=" + attach +
                '}';
    }

    /**
     * Nested attachment entry holding only a file path and a file name. It is an inner class
     * rather than a static one, so every instance must be created from an existing AssetsInfo, as
     * in outer.new EnclosureInfo(), and it keeps a hidden reference to that enclosing object.
     */
    public class EnclosureInfo implements BaseInfo {
        /**
         * Version constant for Java serialization of an entry, which applies once BaseInfo makes
         * it Serializable.
         */
        private static final long serialVersionUID = 2193147946271380257L;

        /**
         * Both fields start out null, and the setters store any string without checking that the
         * path exists or that the name matches it.
         */
        private String file_path;

        private String file_name;

        public String getFile_path() {
            return file_path;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }

        public String getFile_name() {
            return file_name;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        @Override
        public String toString() {
            // Writes both fields quoted, for example EnclosureInfo{file_path='/x', file_name='y'}.
            // A null value prints as 'null'.
            return "EnclosureInfo{" +
                    "file_path='" + file_path + '\'' +
                    ", file_name='" + file_name + '\'' +
                    '}';
        }
    }
}
