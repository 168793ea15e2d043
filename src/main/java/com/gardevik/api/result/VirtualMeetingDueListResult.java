/*
 * List response that binds AbsListResult to MeetingDueInfo, with no added fields.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.MeetingDueInfo;

public class VirtualMeetingDueListResult extends AbsListResult<MeetingDueInfo>
{

    private static final long serialVersionUID = -4697160930529371011L;

}
