/*
 * Binds the generic list result to CrmRefundInvoiceInfo elements and declares only a version id.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.CrmRefundInvoiceInfo;

/**
 * @describe:退货发票
 */
public class CrmRefundInvoiceListResult extends AbsListResult<CrmRefundInvoiceInfo> {
    private static final long serialVersionUID = 1335680664516617523L;

}
