/*
 * Binds the generic detail result to CompanyInfo and adds no members.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.CompanyInfo;

public class CompanyDetailResult  extends AbsDetailResult<CompanyInfo>{
    private static final long serialVersionUID = 7348634013956589936L;

}
