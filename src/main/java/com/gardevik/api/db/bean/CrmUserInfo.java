/*
 * Holds a CRM user's identity, position and organization as public String fields, which Gson maps
 * by their field names.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

/**
 * CRM用户信息
 */
public class CrmUserInfo implements BaseInfo {

    private static final long serialVersionUID = -8530519860682908909L;

    public String user;
    public String position_id;
    public String position;
    public String name;
    public String organization;
}
