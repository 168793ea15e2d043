/*
 * Holds three private strings; Lombok @Data generates their getters, setters, equals, hashCode and
 * toString.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import lombok.Data;

@Data
public class WeiXinInvoiceInfo implements BaseInfo
{
    private static final long serialVersionUID = 5322513237411606900L;

    private String card_id;

    private String encrypt_code;

    private String app_id;

}
