/*
 * Binds the generic list result to CrmInvoiceOfficeInfo, the same element type as the matching
 * detail result.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.CrmInvoiceOfficeInfo;

/**
 * @describe:已经出法务是的发票列表
 */
public class CrmInvoiceOfficeListResult extends AbsListResult<CrmInvoiceOfficeInfo> {
    private static final long serialVersionUID = 6370350227142641427L;

}
