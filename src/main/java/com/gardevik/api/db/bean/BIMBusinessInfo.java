/*
 * A flat set of public text fields for one business opportunity, plus a list of products, each
 * holding a single opty_prod string.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import java.util.ArrayList;

public class BIMBusinessInfo implements BaseInfo {

    private static final long serialVersionUID = -7389508988949097713L;

    public String opty_id;
    public String descriptions;
    public String contact_id;
    public String contact;
    public String accnt_id;
    public String accnt_name;
    public String deal_date;  // 合同签订日期
    public String progress;
    public String revenue;
    public String win_prob;    // 赢单概率
    public String failed_reason;  // 失单原因
    public String probability;     // 商机阶段阶段
    public String competitor;
    public String key_factor;
    public String key_element;
    public String closed_date;
    public String phone_num;
    public String expected;   // 是否预期
    public String stage;

    /**
     * Initialized to an empty list, so a fresh instance has a non-null product list until another
     * value is assigned.
     */
    public ArrayList<ProductBean> product = new ArrayList<ProductBean>();

    /**
     * A non-static inner class, so each ProductBean is tied to an enclosing BIMBusinessInfo
     * instance.
     */
    public class ProductBean implements java.io.Serializable{
        public String opty_prod;
    }
}
