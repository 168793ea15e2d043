/*
 * Binds the generic detail result to DailyInfo and adds no members.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.DailyInfo;

public class DailyDetailResult extends AbsDetailResult<DailyInfo> {

    private static final long serialVersionUID = 2814696710286922467L;

}
