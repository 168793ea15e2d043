/*
 * Binds the generic list result to CrmInvoiceHistoryInfo and declares only a version id.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.CrmInvoiceHistoryInfo;

public class CrmInvoiceHistoryListResult extends AbsListResult<CrmInvoiceHistoryInfo> {
    private static final long serialVersionUID = 6370350227142641427L;

}
