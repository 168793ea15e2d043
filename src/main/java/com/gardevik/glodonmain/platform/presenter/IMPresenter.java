/*
 * Builds the chat room list from the rooms stored for the current user, and shows at once only the
 * rooms whose contact or group details are already known. Rooms missing details go into
 * needRequestMap, keyed by room account with their chat type, and a contact search or group
 * profile request is sent for each. onSuccess handles contact replies and onIMResponse handles
 * group profile replies. Each reply takes its entry out of the map, writes the details to the
 * stored room and asks the view to reload, so getData runs again. Contact searches are also queued
 * on retryList so they can be sent again after a session timeout.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.ChatRoomInfo;
import com.gardevik.api.db.bean.GroupProfileInfo;
import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.api.db.dao.ChatRoomDao;
import com.gardevik.api.db.dao.GroupProfileDao;
import com.gardevik.api.result.PlatformContactsListResult;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.glodonmain.base.AbsIMPresenter;
import com.gardevik.glodonmain.model.PlatformContactsModel;
import com.gardevik.glodonmain.platform.view.adapter.IMAdapter;
import com.gardevik.glodonmain.platform.view.viewImp.IIMView;
import com.gardevik.proto.core.Group;
import com.gardevik.proto.server.ApiGroupProfile;
import com.quabelix.gardevik.im.error.CommonError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class IMPresenter extends AbsIMPresenter<IIMView> {
    /**
     * Maps each room account still waiting for a reply to its chat type, which the reply handlers
     * need to look up the stored room.
     */
    private HashMap<String,Integer> needRequestMap;
    public IMAdapter adapter;
    public ArrayList<ChatRoomInfo> data;

    public IMPresenter(Context context, Activity activity, IIMView iimView) {
        super(context, activity, iimView);
    }

    /**
     * Must run before getData, because getData fills data and refreshes the adapter made here.
     */
    public void initData() {
        needRequestMap = new HashMap<>();
        data =new ArrayList<>();
        adapter = new IMAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    /**
     * The list is emptied and shown empty first, and each room is appended as it is judged, so
     * only rooms with complete details reach the adapter in this pass.
     */
    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        data.clear();
        adapter.notifyDataSetChanged();
        List<ChatRoomInfo> chatRoomInfoList = ChatRoomDao.queryAll(AppInfoUtils.getInstance().getString("user_name"));
        for (ChatRoomInfo chatRoomInfo : chatRoomInfoList) {
            // Type 0 is a one-to-one room and anything else is handled as a group room.
            if (chatRoomInfo.chatType == 0) {
                // A one-to-one room whose last message has type 1 is listed as it is, without the
                // contact lookup.
                if (chatRoomInfo.lastMsgType == 1) {
                    data.add(chatRoomInfo);
                    continue;
                }
                // A one-to-one room with no emplid has no contact details yet: it is left out of
                // the list, and its account is searched with page size 20 and page 1.
                if(TextUtils.isEmpty(chatRoomInfo.emplid)){
                    needRequestMap.put(chatRoomInfo.domain_account,chatRoomInfo.chatType);
                    retryList.add(chatRoomInfo.domain_account);
                    PlatformContactsModel.searchPlatformContacts(chatRoomInfo.domain_account, 20, 1, this);
                }else {
                    data.add(chatRoomInfo);
                }

            } else {
                // A group room is listed only if it has a name and its profile is cached for this
                // user. Otherwise its profile is requested, and the room appears after the reply
                // reloads the list.
                GroupProfileInfo info = GroupProfileDao.queryById(chatRoomInfo.domain_account, AppInfoUtils.getInstance().getString("user_name"));
                if(TextUtils.isEmpty(chatRoomInfo.empl_name)||info==null){
                    needRequestMap.put(chatRoomInfo.domain_account,chatRoomInfo.chatType);
                    getGroupProfile(chatRoomInfo.domain_account);
                }else {
                    resetGroupRoomInfo(chatRoomInfo,info);
                    data.add(chatRoomInfo);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies the cached group profile onto the room that is about to be listed. Only the object in
     * memory changes, because nothing is written to the database here.
     */
    private void resetGroupRoomInfo(ChatRoomInfo chatRoomInfo,GroupProfileInfo info){
        chatRoomInfo.chatType = 1;
        chatRoomInfo.domain_account = info.groupId;
        chatRoomInfo.empl_name = info.groupName;
        chatRoomInfo.isMute = info.isMute;
        chatRoomInfo.isTop = 0;
        chatRoomInfo.photo_url = info.groupAvatar;
        chatRoomInfo.owner = AppInfoUtils.getInstance().getString("user_name");
    }

    @Override
    protected void retryOnSessionTimeOut() {
        super.retryOnSessionTimeOut();
        // Only contact searches, queued as account strings, are sent again here, because group
        // profile requests are never put on retryList. Draining the queue empties it, so a second
        // timeout resends nothing unless getData fills it again.
        if (retryList != null && retryList.size() > 0) {
            do {
                Object object = retryList.pollFirst();
                if (object instanceof String) {
                    PlatformContactsModel.searchPlatformContacts((String)object, 20, 1, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    protected void onIMRequestError(CommonError ce) {
        // Any other error is passed to the view as its message text.
        if (ce.getInfo().equals("您不是该群成员")) {
            // The error does not name its group, so the group room is deleted only while it is the
            // one room still pending. With several pending, the replies still due reload the list,
            // which asks for it again.
            ChatRoomInfo pendingRoom = null;
            int pendingRooms = 0;
            for (String key : needRequestMap.keySet()) {
                ChatRoomInfo info = ChatRoomDao.queryById(1, AppInfoUtils.getInstance().getString("user_name"), key);
                if (info != null) {
                    pendingRoom = info;
                    pendingRooms++;
                }
            }
            if (pendingRooms == 1) {
                ChatRoomDao.deleteChatRoom(pendingRoom);
                getData();
            }
        } else {
            mView.RequestFailed(ce.getInfo());
        }
    }

    @Override
    protected void onIMResponse(int imType, Object... resps) {
        switch (imType) {
            case 3:
                // Type 3 is the group profile reply. The room is updated if this group is still
                // pending, and a reply for a group that is no longer in the map is ignored.
                ApiGroupProfile.ApiGroupProfileResponse apiResp = (ApiGroupProfile.ApiGroupProfileResponse) resps[0];
                Group.AllGroupProfile profile = apiResp.getProfile();
                Integer type = needRequestMap.remove(profile.getProfile().getGroupId());
                if (type == null) {
                    break;
                }
                ChatRoomInfo info = ChatRoomDao.queryById(type, AppInfoUtils.getInstance().getString("user_name"), profile.getProfile().getGroupId());
                if (info != null) {
                    info.chatType = 1;
                    info.domain_account = profile.getProfile().getGroupId();
                    info.empl_name = profile.getProfile().getGroupName();
                    // The profile's boolean mute flag is stored as 1 or 0.
                    info.isMute = profile.getProfile().getIsMute() ? 1:0;
                    info.isTop = 0;
                    info.photo_url = profile.getProfile().getAvatar();
                    info.owner = AppInfoUtils.getInstance().getString("user_name");
                    ChatRoomDao.updateChatRoom(info);
                } else {
                    info = new ChatRoomInfo();
                    info.chatType = 1;
                    info.domain_account = profile.getProfile().getGroupId();
                    info.empl_name = profile.getProfile().getGroupName();
                    info.isMute = profile.getProfile().getIsMute() ? 1:0;
                    info.isTop = 0;
                    info.photo_url = profile.getProfile().getAvatar();
                    info.owner = AppInfoUtils.getInstance().getString("user_name");
                    ChatRoomDao.insert(info);
                }
                mView.reLoadRooms();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        if (object instanceof PlatformContactsListResult) {
            PlatformContactsListResult result = (PlatformContactsListResult) object;
            if (result.listdata != null && result.listdata.size() > 0) {
                // Only the first hit is used. Its account must equal the pending account for the
                // map lookup to succeed, and when it does not, the reply is dropped.
                PlatformContactsInfo contactsInfo = result.listdata.get(0);
                Integer type = needRequestMap.remove(contactsInfo.domain_account);
                if (type == null) {
                    return;
                }
                ChatRoomInfo info = ChatRoomDao.queryById(type, AppInfoUtils.getInstance().getString("user_name"), contactsInfo.domain_account);
                if (info != null) {
                    info.emplid = contactsInfo.emplid;
                    info.photo_url = contactsInfo.photo_url;
                    info.empl_name = contactsInfo.empl_name;
                    // The room now has an emplid, so the next getData lists it without another
                    // search.
                    ChatRoomDao.updateChatRoom(info);
                }
                mView.reLoadRooms();
            }
        }
    }
}
