/*
 * Holds a progress status, a creation date and a project name as strings. The date stays as text,
 * so comparing or sorting by created needs parsing first; toString prints all three fields.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

public class TopCooperationInfo implements BaseInfo
{
	private static final long serialVersionUID = 7020890382192590158L;
	
	//合作状态
    @SerializedName("progress")
    public String progress;

    //日期
    @SerializedName("created")
    public String created;

    //项目名称
    @SerializedName("name")
    public String name;

    @Override
    public String  toString( ) {
        return "TopCooperationInfo{" +
                "progress='" + progress + '\'' +
                ", created='" + created + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
