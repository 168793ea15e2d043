/*
 * Extends IBaseViews with callbacks for loading, scrolling, showing or hiding an empty view by
 * flag, finishing member addition, and finishing group creation, which hands over the
 * GroupProfileInfo and the ChatRoomInfo together.
 */
package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.api.db.bean.ChatRoomInfo;
import com.gardevik.api.db.bean.GroupProfileInfo;
import com.gardevik.glodonmain.base.IBaseViews;

public interface ISelectContactsView extends IBaseViews {
    void finish_load();

    void onLoadComplete();

    void needScroll();

    void finishCreateGroup(GroupProfileInfo data, ChatRoomInfo chatRoomInfo);

    void onViewChange(boolean addEmptyView);

    void finishAddMembers();
}
