/*
 * Shows a group the user was invited to and joins it. The constructor reads the group name, id,
 * inviter id and photo from the intent. The steps chain through onIMResponse. A type 4 response
 * gives the member count. Joining produces a type 8 response, which triggers a profile request.
 * The type 3 profile response is written into the local chat room table before the view is told to
 * open the group.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.ChatRoomInfo;
import com.gardevik.api.db.dao.ChatRoomDao;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.glodonmain.base.AbsIMPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IIMJoinGroupView;
import com.gardevik.proto.core.Group;
import com.gardevik.proto.server.ApiGroupMembers;
import com.gardevik.proto.server.ApiGroupProfile;
import com.quabelix.gardevik.im.error.CommonError;

public class IMJoinGroupPresenter extends AbsIMPresenter<IIMJoinGroupView> {
    public String group_name,group_id,inviter_user_id,group_photo;
    public int group_members;


    public IMJoinGroupPresenter(Context mContext, Activity mActivity, IIMJoinGroupView mViews) {
        super(mContext, mActivity, mViews);
        group_name = mActivity.getIntent().getStringExtra("group_name");
        group_id = mActivity.getIntent().getStringExtra("group_id");
        inviter_user_id = mActivity.getIntent().getStringExtra("user_id");
        group_photo = mActivity.getIntent().getStringExtra("phone");
    }

    public void getGroupMembers() {
        // Integer.MAX_VALUE and 1 are passed as the last two arguments. Only the size of the
        // returned member list is used later.
        getMembers(group_id,Integer.MAX_VALUE,1);
    }

    public void join() {
        // The inviter id from the intent goes with the join request. Its type 8 response starts
        // the profile fetch.
        joinGroup(group_id, inviter_user_id);
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        super.retryOnSessionTimeOut();
    }

    @Override
    protected void onIMRequestError(CommonError error) {
        // Only errors with the code "error.alert" reach the view. Any other failure is dropped
        // without telling the user.
        if(error.getCode().equals("error.alert")){
            mView.RequestFailed(error.getInfo());
        }
    }

    @Override
    protected void onIMResponse(int requestType, Object... object) {
        switch (requestType) {
            case 4:
                ApiGroupMembers.ApiGroupMembersResponse msgs = (ApiGroupMembers.ApiGroupMembersResponse)object[0];
                // The count is the length of the returned member list; for example, twelve entries
                // give 12.
                group_members = msgs.getMembersList().size();
                mView.onLoadGroupMembers();
                break;
            case 8:
                getGroupProfile();
                break;
            case 3:
                //服务器的资料
                ApiGroupProfile.ApiGroupProfileResponse response = (ApiGroupProfile.ApiGroupProfileResponse)object[0];
                Group.AllGroupProfile allGroupProfile = response.getProfile();
                //本地的资料
                ChatRoomInfo query = ChatRoomDao.queryById(1, AppInfoUtils.getInstance().getString("user_name"), allGroupProfile.getProfile().getGroupId());
                // An existing room is updated and a new one is inserted, both with the same
                // fields. Either way the room ends with chatType 1, isTop reset to 0 and the
                // current user name as owner.
                if(query!=null){
                    query.chatType = 1;
                    query.domain_account = allGroupProfile.getProfile().getGroupId();
                    query.empl_name = allGroupProfile.getProfile().getGroupName();
                    // The boolean mute flag is stored as 1 for true and 0 for false.
                    query.isMute = allGroupProfile.getProfile().getIsMute()?1:0;
                    query.isTop = 0;
                    query.photo_url = allGroupProfile.getProfile().getAvatar();
                    query.owner = AppInfoUtils.getInstance().getString("user_name");
                    ChatRoomDao.updateChatRoom(query);
                }else {
                    ChatRoomInfo roomInfo = new ChatRoomInfo();
                    roomInfo.chatType = 1;
                    roomInfo.domain_account = allGroupProfile.getProfile().getGroupId();
                    roomInfo.empl_name = allGroupProfile.getProfile().getGroupName();
                    roomInfo.isMute = allGroupProfile.getProfile().getIsMute()?1:0;
                    roomInfo.isTop = 0;
                    roomInfo.photo_url = allGroupProfile.getProfile().getAvatar();
                    roomInfo.owner = AppInfoUtils.getInstance().getString("user_name");
                    ChatRoomDao.insert(roomInfo);
                    // query is pointed at the inserted room, so startGroup gets a non-null room on
                    // both paths.
                    query = roomInfo;
                }
                mView.startGroup(query);

                break;

        }
    }

    private void getGroupProfile() {
        getGroupProfile(group_id);
    }
}
