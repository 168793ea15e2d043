/*
 * Holds the id the server returns once an encryption-lock application has been saved.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import lombok.Data;

/**
 * 保存后的加密锁申请单
 */
@Data
public class CpqApplyInfo implements BaseInfo {

    private static final long serialVersionUID = 1L;

    // 申请单id
    private String id;
}
