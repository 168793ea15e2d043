/*
 * Binds the generic list result to CompanyInfo and adds no members.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.CompanyInfo;

public class CompanyListResult extends AbsListResult<CompanyInfo>{
    private static final long serialVersionUID = -5222847457116023870L;

}
