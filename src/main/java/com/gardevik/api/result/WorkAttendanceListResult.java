/*
 * List response that binds AbsListResult to WorkAttendanceInfo, with no added fields.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.WorkAttendanceInfo;

public class WorkAttendanceListResult extends AbsListResult<WorkAttendanceInfo>
{

    private static final long serialVersionUID = 7189103141281634377L;
}
