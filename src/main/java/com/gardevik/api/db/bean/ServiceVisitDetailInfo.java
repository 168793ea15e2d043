package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

/**
 * Field names are the JSON keys. Values stay as sent: duration is text such as "1h" and visit_date
 * digits such as "20180103"; neither is parsed here.
 */
public class ServiceVisitDetailInfo implements BaseInfo{

    /**
     * accnt_id : I19802978
     * service_id : T20180103000002
     * action : 测试回访记录
     * project_id : 36700
     * duration : 1h
     * sales : 02499
     * next_plan : 测试回访记录
     * visit_date : 20180103
     * effect : 测试回访记录
     * project_name : 测试回访记录  药品服务
     * visit_way : 电话回访
     * division : PHA
     */

    private static final long serialVersionUID = -798612801842689107L;
    public String accnt_id;  //客户ID
    public String service_id;
    public String accnt_name; //客户名称
    public String action; //回访内容
    public String project_id; //类型编号
    public String duration; //回访时长
    public String sales;
    public String contact; //回访人
    public String contact_id;
    public String next_plan; //后续计划
    public String visit_date; //回访日期
    public String effect;  //回访效果
    public String project_name; //项目名称
    public String visit_way; //回访方式
    public String division;
}
