package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.api.db.bean.AssetInfo;
import com.gardevik.api.db.bean.RoomInfo;
import com.gardevik.glodonmain.base.IBaseViews;

import java.util.Map;

/**
 * Main view callbacks for room, meeting, repair asset, message badge count, fragment switching,
 * SIP success and a cloud school url map.
 */
public interface IMainView extends IBaseViews {
    void showRoom(RoomInfo roomInfo);

    void showMessagePoint(int msg_count);

    void ShowFragment(String event_str);

    void showMeeting(String meetingId, String password);

    void showRepair(AssetInfo assetInfo);

    void onSipSuccess();

    void onCloudSchoolSuccess(Map<String, Object> urlInfo);

}
