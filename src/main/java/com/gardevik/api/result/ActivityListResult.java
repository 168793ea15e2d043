/*
 * List response whose listdata holds ActivityInfo entries read by Gson.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.ActivityInfo;

public class ActivityListResult extends AbsListResult<ActivityInfo> {
    private static final long serialVersionUID = -7379431765199964222L;
}
