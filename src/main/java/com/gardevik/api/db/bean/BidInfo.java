package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

/**
 * The field names themselves are the JSON keys. The camelCase names in the comments below play no
 * part in mapping.
 */
public class BidInfo implements BaseInfo {

    private static final long serialVersionUID = -1802134260250273699L;

    //documentNumber:发标单号
    public String row_id;

    //bulletinCode:公告编号
    public String proj_id;

    //bidderPronvinceName:工程项目所在省份名称
    public String proj_province;

    //bidderCityName:工程项目所在城市名称
    public String proj_city;

    //projectName:工程项目名称
    public String proj_name;

    //bidTypeName:招标类型名称
    public String proj_type;

    //bidderCompanyName:经办人所在公司名称
    public String bid_comp;

    //biddingCompanyName:投标单位名称
    public String build_comp;

    //招标代理
    public String agent;

    //'bidDate': one_tender.bidDate,  #投标时间
    public String bid_dt;

    //公示时间
    public String public_dt;

    //'amount':投标金额
    public String bid_amt;

    //'ifEffectiveUserName': ifEffectiveUserName, #是否有效
    public String if_valid;

    //'unVaildReson: unVaildReson, #标段信息无效原因
    public String invalid_reason;

    //'contact:': contact,
    public String accnt_name;

    public String web_link;
}
