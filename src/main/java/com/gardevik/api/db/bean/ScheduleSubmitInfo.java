/*
 * Collects a workflow submission as plain public fields with no annotations or logic, so every
 * value is whatever the caller assigns.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import java.util.HashMap;

public class ScheduleSubmitInfo implements BaseInfo{

    /**
     * req_source : runMobile
     * flow_id :
     * comment : 同意
     * work_id :
     * wf_type : eflow
     * operation_code : forward
     * operation_url : /webadmin/oa/PamsWorkflowQuery.queryWorkflowForward.html
     * data : {"STATE":"同意","ogid":"222","nextnode_id":"4.4.2","orole":"nxtu,Z_KUTXC3_HW,BC,Z_GD2_YJ,forwa","rejectcreator":"f60486b2-58a4-4d28-a67b-689e8529b293","oid":"114","audit_idea":"同意","pam_rtn_txt":"同意","PROC_ID":"197865","cgroup":"DC_sxt_wny,Z_KUTXC3_HW,forward_s","oprole":"Z_YJ,nxtu,Z_KUTXC3_HW,BC,Z_GD2_YJ,forwa","pambefver":"1511507025109","Z_RefuseReason_GY_KUT":"同意%A%B%C"}
     * id : 4136c959-6497-4a0f-bf59-bf0faf55ea0b
     * nextnode_id : 4.4.2
     * rejectcreator : f60486b2-58a4-4d28-a67b-689e8529b293
     * lsh : p2P2qlsq-c4c6-4daf-b03d-faa238350b4c
     * Z_RefuseReason_GY_KUT : 同意%A%B%C
     */
    private static final long serialVersionUID = -533942173532647108L;
    /**
     * 与服务器通信的参数
     */
    public String req_source;
    public String flow_id;
    /**
     * user_id does not appear in the sample above and stays null unless set.
     */
    public String user_id;
    public String comment;
    public String work_id;
    public String wf_type;
    public String operation_code;
    public String operation_url;
    /**
     * data is an open map for extra form values. The sample shows entries such as nextnode_id and
     * Z_RefuseReason_GY_KUT that also exist as top-level fields here, and nothing keeps the two
     * copies in step.
     */
    public HashMap<String, Object>data;
    public String id;
    public String nextnode_id;
    public String rejectcreator;
    public String lsh;
    public String Z_RefuseReason_GY_KUT;


}
