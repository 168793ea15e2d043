/*
 * An invoice that a payment can be linked to, plus a local selection flag that Lombok exposes as
 * isSelect and setSelect.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import lombok.Data;

/**
 * 回款可关联的开票
 */
@Data
public class CrmRefundInvoiceInfo implements BaseInfo {

    private static final long serialVersionUID = 1L;

    private String row_id;
    private String accounts;
    private String buy_user;
    private String actual_amount;
    private String order_num;
    // 本地选中状态
    private boolean select;
}
