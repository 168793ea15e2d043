/*
 * Response of an invoice application submit, carrying only the new application's id as text.
 */
package com.gardevik.api.result;

import com.gardevik.common.net.entity.BaseResult;

import lombok.Data;

/**
 * 提交开票申请结果
 */
@Data
public class CrmInvoiceRequsetResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    // 开票申请id
    private String apply_id;
}
