/*
 * View contract extending IBaseViews with one callback, success, which receives an int status and
 * a MeetingDueInfo.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.api.db.bean.MeetingDueInfo;
import com.gardevik.glodonmain.base.IBaseViews;

public interface IMeetingVirtualView extends IBaseViews {
    void success(int status, MeetingDueInfo dueInfo);
}
