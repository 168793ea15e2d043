/*
 * Binds the generic list result to CrmInvoiceInfo and adds no members.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.CrmInvoiceInfo;

public class CrmInvoiceListResult extends AbsListResult<CrmInvoiceInfo>{
    private static final long serialVersionUID = -4313579069607629436L;
}
