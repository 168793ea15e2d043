package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.api.db.bean.ChatRoomInfo;
import com.gardevik.glodonmain.base.IBaseViews;

/**
 * Callbacks for loading group members and starting a given ChatRoomInfo.
 */
public interface IIMJoinGroupView extends IBaseViews {
    void onLoadGroupMembers();

    void startGroup(ChatRoomInfo roomInfo);
}
