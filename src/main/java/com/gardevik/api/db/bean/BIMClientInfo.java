/*
 * Holds one client record as public String fields with no methods, so every value, including
 * identifiers, codes and counts, is read and written directly as text.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

public class BIMClientInfo implements BaseInfo {

    private static final long serialVersionUID = -6576086377310003477L;

    public String accnt_id;
    public String par_accnt_id; // 父客户id
    public String accnt_name;   // 客户名称
    public String parent_accnt;  // 父客户
    public String accnt_property; // 客户性质
    public String accnt_type;     // 客户类别
    public String province;       // 省份
    public String city;           // 城市
    public String tender_count;   // 标讯 （备用该字段）
    public String area_id;        // bim 区域 id
    public String area;           // BIM 区域
    public String contact;        //联系人
    public String address;        //联系地址
    public String acc_code;       // 客户编码
    public String industry;       // 行业分类
    public String manage_mode;    // 铱综合客户属性管理模式
    public String loc;
    public String qualification;
    /**
     * count, lock_count and tender_count are Strings, so any arithmetic on them needs parsing and
     * must cope with null or non-numeric text.
     */
    public String count;
    public String job_title;
    public String user_category;
    public String phone_num;
    public String user_flag;         // 用户标签
    public String bim_center;   // bim 中心
    public String competitor;
    public String company_level;
    public String acc_upname;
    public String acc_upcode;
    public String lock_count;
    public String con_division;
}
