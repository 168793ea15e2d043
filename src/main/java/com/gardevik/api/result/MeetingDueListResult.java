/*
 * Binds AbsListResult to MeetingDueInfo, so each list element is one MeetingDueInfo.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.MeetingDueInfo;

public class MeetingDueListResult extends AbsListResult<MeetingDueInfo> {

    private static final long serialVersionUID = -8091109317723866807L;

}
