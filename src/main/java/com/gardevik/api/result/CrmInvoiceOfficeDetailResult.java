/*
 * Binds the generic detail result to CrmInvoiceOfficeInfo; its version id matches other classes,
 * which matters little because each class checks its own.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.CrmInvoiceOfficeInfo;

/**
 * @describe:一条 已出 的发票信息
 */
public class CrmInvoiceOfficeDetailResult extends AbsDetailResult<CrmInvoiceOfficeInfo> {
    private static final long serialVersionUID = 6370350227142641427L;

}
