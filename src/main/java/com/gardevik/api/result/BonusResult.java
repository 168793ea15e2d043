/*
 * Response whose detail field Gson fills with one SalaryInfo.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.SalaryInfo;

public class BonusResult extends AbsDetailResult<SalaryInfo> {
    private static final long serialVersionUID = 5731570542195600454L;
}
