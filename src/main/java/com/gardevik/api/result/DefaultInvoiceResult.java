/*
 * Binds the generic detail result to InvoiceInfo and adds no members.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.InvoiceInfo;

public class DefaultInvoiceResult extends AbsDetailResult<InvoiceInfo> {
    private static final long serialVersionUID = -2870672203210841619L;

}
