/*
 * Holds one contact's details as strings under JSON keys of the same names, with no methods of its
 * own.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

public class TopContactsInfo implements BaseInfo
{
    private static final long serialVersionUID = 2061818552216051077L;
	
    @SerializedName("contact_id")
    public String contact_id;
    
    @SerializedName("last_name")
    public String last_name;
    
    @SerializedName("job_title")
    public String job_title;
    
    @SerializedName("phone")
    public String phone;
    
    @SerializedName("login")
    public String login;
    
    @SerializedName("sex")
    public String sex;
    
    @SerializedName("department")
    public String department;
    
    /**
     * relation and relation_id are separate strings filled independently; nothing here keeps them
     * in step.
     */
    @SerializedName("relation")
    public String relation;
    
    @SerializedName("comments")
    public String comments;
    
    @SerializedName("relation_id")
    public String relation_id;
    
}
