/*
 * Binds the generic detail result to CpqInvoiceInfo and declares only a version id.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.CpqInvoiceInfo;

public class CpqInvoiceDetailResult extends AbsDetailResult<CpqInvoiceInfo>{
    private static final long serialVersionUID = 6895894470033468346L;

}
