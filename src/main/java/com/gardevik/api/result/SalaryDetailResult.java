/*
 * Detail response that binds AbsDetailResult to SalaryInfo and adds no fields of its own.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.SalaryInfo;

public class SalaryDetailResult extends AbsDetailResult<SalaryInfo>
{

    private static final long serialVersionUID = -8752330053891364027L;
}
