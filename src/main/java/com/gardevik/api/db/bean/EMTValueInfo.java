/*
 * A selectable name and value pair. The local select flag counts in the Lombok-generated equals
 * and hashCode.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import lombok.Data;

/**
 * EMT选项
 */
@Data
public class EMTValueInfo implements BaseInfo {

    private static final long serialVersionUID = 1L;

    private String name;
    private String value;
    private boolean select;
}
