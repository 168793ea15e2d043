/*
 * Holds one detail row of a report, mapped by Gson. Many @SerializedName annotations list
 * alternate keys, so rows from differently shaped payloads fill the same field; for example, num
 * is filled from "num", "amount", "dyss", "NUM" and the other listed keys. When Gson reads, it
 * accepts the value name or any alternate; when it writes, it uses only the value name. compareTo
 * supplies the sort order for lists of these rows.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

/**
 * 报表的明细信息
 */
public class ReportDetailItemInfo implements BaseInfo, Comparable<ReportDetailItemInfo>{


    /**
     * {"fzmc":"渠道部（不签署）","sname":"渠道商业","num":2,"dyks":2,"NUM":3,
     * "dyss":4,"wcl":1.5000, "key":"信息科技部","item":[{"rank":3,"amount":"7", "lock_num":"3","lockup":100, "no_lockup":8.6}],
     * "rank":17,"wcl_rank":2,"DYSS":4,
     * "branch":"渠道部（不签署）","sales_account":"MBG20053","sales_name":"渠道商业","num":2}
     */

    private static final long serialVersionUID = 3184086662703263302L;
    @SerializedName(alternate = {"fzmc", "FZMC", "BRANCH"}, value = "branch")
    public String branch; //部门名称
    @SerializedName(alternate = {"sname", "SALES_NAME"}, value = "sales_name")
    public String sales_name;
    public String label;  //明细中的某个属性，如金额
    /**
     * If a JSON object carries more than one of these keys, Gson keeps whichever it reads last.
     * With the sample above, num is set in turn from "num", "dyks", "NUM", "dyss", "DYSS" and the
     * final "num", and it ends as "2".
     */
    @SerializedName(alternate = {"amount", "dnss", "dyss", "dtss", "dnks", "dtks", "dyks", "ndss", "ydss", "qkzje", "NUM", "DNSS", "DYSS", "DTSS"}, value = "num")
    public String num;    //明细中的某个属性值
    @SerializedName(alternate = {"rank", "RANK", "RANKING"}, value = "ranking")
    public Integer ranking;
    @SerializedName(alternate = {"WCL"}, value = "wcl")
    public Float wcl;
    @SerializedName(alternate = {"WCL_RANK"}, value = "wcl_rank")
    public Integer wcl_rank; //完成率排名
    @SerializedName(alternate = {"DYKS"}, value = "DNKS")
    public String dnks;  //当年KS

    @SerializedName(alternate = {"DYKP"}, value = "DNKP")
    public String dnkp;  //当年KP

    @SerializedName("KSWCL")
    public Float kswcl;  //KS完成率

    @SerializedName("KPWCL")
    public Float kpwcl;  //KP完成率

    @SerializedName("SSWCL")
    public Float sswcl;  //SS完成率
    @SerializedName(alternate = {"SALES_ACCOUNT"}, value = "sales_account")
    public String sales_account;
    @SerializedName(alternate = "CHANNEL_TYPE", value = "channel_type")
    public String channel_type;

    @SerializedName("prod_id")
    public String prod_id; //产品或group的id
    public String col1;   //费用类型
    public String col2;   //总金额
    public String col3;   //报销金额
    @SerializedName("install_dt")
    public String install_dt; //安装时间
    @SerializedName(alternate = {"MB"}, value = "mb")
    public String mb;


    @SerializedName("prod_node_num")
    public String prod_node_num; //产品或group的节点数
    @SerializedName("lock_num")
    public String lock_num; //产品或group的加密锁

    @SerializedName(alternate = "RYEAR", value = "ryear")
    public String ryear; //SS对应的月份

    @SerializedName("year")
    public String year; //年度

    @SerializedName("total_amount")
    public String total_amount; //累计回款总额(控制模块)

    @SerializedName("paid_amount")
    public String paid_amount; //累计实收回款(控制模块)

    @SerializedName("customer_name")
    public String customer_name; //客户名称(控制模块)

    @SerializedName("accnt_num")
    public String accnt_num;

    @SerializedName("over_due_num")
    public String over_due_num; //逾期订单数(控制模块)

    @SerializedName("agree_amount")
    public String agree_amount; //协议总额(控制模块)

    @SerializedName("inv_amount")
    public String inv_amount; //已开票实收金额(控制模块)

    /**
     * Picks one sort key by checking this item's fields in order: wcl_rank ascending, then wcl
     * descending, then kswcl descending, and ranking ascending as the last resort. For example,
     * wcl 1.5 against 0.8 gives 1.5.compareTo(0.8) = 1, which is negated to -1, so the higher rate
     * sorts first. The branch depends only on this item, so items sorted together should all have
     * the same field filled.
     */
    @Override
    public int compareTo(ReportDetailItemInfo another) {
        if (wcl_rank != null) {
            return wcl_rank.compareTo(another.wcl_rank);
        } else if (wcl != null){
            return wcl.compareTo(another.wcl) * -1;
        } else if (kswcl != null){
            return kswcl.compareTo(another.kswcl) * -1;
        }
        return ranking.compareTo(another.ranking);
    }

    @SerializedName("current_year_amount")
    public String current_year_amount; //控制的当年签单金额

    @SerializedName("last_year_amount")
    public String last_year_amount; //控制的去年签单金额

    @SerializedName("action_num")
    public String action_num; //第二年签单金额

    @SerializedName("ytd_num")
    public String ytd_num; //otd签单金额

    @SerializedName("order_num")
    public String order_num; //多次回款的02订单

    @SerializedName("order_num_date")
    public String order_num_date; //多次回款的02订单的日期

    public String[] labels; //报表中明细中列表中横轴的属性列表(部门对应的名称 或者...)
    @SerializedName(alternate = {"DATE_WID"}, value = "date_wid")
    public String date_wid;
    @SerializedName(alternate = {"ETLTIME"}, value = "etltime")
    public String etltime;
    public int type; //用于区分列表中的不同的类型，点击时需要有区别的处理
    public String name; //用于存放获取的值

}
