/*
 * List response whose listdata holds ActivityRecordInfo entries read by Gson.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.ActivityRecordInfo;

public class ActivityRecordListResult extends AbsListResult<ActivityRecordInfo> {
    private static final long serialVersionUID = 2346667003027935224L;
}
