/*
 * View contract extending IBaseViews with five callbacks. signSuccess and signOffSuccess each
 * receive a MeetingDueInfo, while finish_load, seizeSuccess and autoBook take no arguments.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.api.db.bean.MeetingDueInfo;
import com.gardevik.glodonmain.base.IBaseViews;

public interface IMeetingRoomDueInfoListView extends IBaseViews {
    void finish_load();
    void signSuccess(MeetingDueInfo dueInfo);
    void signOffSuccess(MeetingDueInfo dueInfo);
    void seizeSuccess();
    void autoBook();
}
