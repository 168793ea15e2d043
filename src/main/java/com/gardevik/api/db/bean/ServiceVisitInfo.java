/*
 * Holds one row of the service follow-up list. id and accnt_name are each filled from any of
 * several keys, so different payloads share this class.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

/**
 * 服务回访的主界面
 */
public class ServiceVisitInfo implements BaseInfo {

    /**
     * created : 20180103
     * id : T20180103000002
     * project_name : 测试回访记录  药品服务
     */
    private static final long serialVersionUID = -8008915650243926411L;
    public String created; //服务回访日期
    @SerializedName(alternate = "first_level", value = "accnt_name")
    public String accnt_name; //服务回访客户名称
    /**
     * The field is id, but Gson writes it as "service_id" and also reads "oaction_id" or
     * "train_id" into it.
     */
    @SerializedName(alternate = {"oaction_id", "train_id"}, value = "service_id")
    public String id; //服务回访id
    public String project_name; //服务回访项目

    @Override
    public String toString() {
        return "ServiceVisitInfo{" +
                "id='" + id + '\'' +
                ", project_name='" + project_name + '\'' +
                ", accnt_name='" + accnt_name + '\'' +
                ", created='" + created + '\'' +
                '}';
    }


}
