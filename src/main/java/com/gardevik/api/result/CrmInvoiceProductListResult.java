/*
 * Binds the generic list result to CrmInvoiceProductInfo elements and declares only a version id.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.CrmInvoiceProductInfo;

/**
 * @describe:开票产品
 */
public class CrmInvoiceProductListResult extends AbsListResult<CrmInvoiceProductInfo> {

    private static final long serialVersionUID = 8293044278917760498L;

}
