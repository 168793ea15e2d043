/*
 * Binds the generic list result to DateInfo and adds no members.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.DateInfo;

public class DateListResult extends AbsListResult<DateInfo>{
    private static final long serialVersionUID = 6177449271024984232L;

}
