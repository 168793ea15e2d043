/*
 * A customer account record holding an id, a user name and the mobile password field exactly as
 * the service returns them.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import lombok.Data;

/**
 * 客户账号信息
 */
@Data
public class NewClientInfo implements BaseInfo {

    private static final long serialVersionUID = 1L;

    private String id;
    private String username;
    private String passwordMobile;
}
