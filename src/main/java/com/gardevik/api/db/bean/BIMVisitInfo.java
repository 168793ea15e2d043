/*
 * Holds one visit record as public String fields plus jc_product, a list of product entries that
 * starts empty, so a new instance can be added to without a null check. No field has
 * @SerializedName, so under Gson's default naming each JSON key is the field name itself.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class BIMVisitInfo implements BaseInfo {
    private static final long serialVersionUID = 893519847763434107L;


    public String action_id;
    public String start_date;
    public String comments;
    public String attitude;
    public String relation;
    public String key_action;
    //对您态度理由
    public String attitude_reason;
    public String job_title;
    public String accnt_name;
    public String style;
    public String accnt_id;
    public String contact_id;
    //使用产品
    public ArrayList<JcProductBean> jc_product = new ArrayList<>();
    public String jcsd;
    public String contact_name;
    public String feedback_state;


    public class JcProductBean implements Serializable {
        public String jc_prod;
    }
}
