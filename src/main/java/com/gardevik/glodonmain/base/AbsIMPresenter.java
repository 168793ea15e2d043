/*
 * Issues group-chat requests for a presenter and turns their replies into local database writes
 * and calls to subclasses. Each request method records its numeric request type in the inherited
 * retryList, builds a protobuf request, wraps it in a SocketPackage whose package id equals that
 * type, and passes it to IMModel.groupRequest together with this presenter. A reply that reaches
 * onSuccess as a byte array is rebuilt into a SocketPackage, and parseResponse dispatches it on
 * that id: it clears the pending type, stores profiles, rooms or members through the DAOs, and
 * calls onIMResponse or onIMRequestError. The fields groupId, addMembers and removeMembers are
 * written by the request methods and read when a reply is handled, so a reply works with whatever
 * values the most recent call left there.
 */
package com.gardevik.glodonmain.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.ChatRoomInfo;
import com.gardevik.api.db.bean.GroupMemberInfo;
import com.gardevik.api.db.bean.GroupMessageBean;
import com.gardevik.api.db.bean.GroupProfileInfo;
import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.api.db.dao.ChatRoomDao;
import com.gardevik.api.db.dao.GroupMemberDao;
import com.gardevik.api.db.dao.GroupMessageDao;
import com.gardevik.api.db.dao.GroupProfileDao;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.model.IMModel;
import com.gardevik.proto.core.Group;
import com.gardevik.proto.core.MessageProto;
import com.gardevik.proto.core.Net;
import com.gardevik.proto.server.ApiGroupAddMembers;
import com.gardevik.proto.server.ApiGroupCreate;
import com.gardevik.proto.server.ApiGroupDelete;
import com.gardevik.proto.server.ApiGroupJoin;
import com.gardevik.proto.server.ApiGroupList;
import com.gardevik.proto.server.ApiGroupMembers;
import com.gardevik.proto.server.ApiGroupProfile;
import com.gardevik.proto.server.ApiGroupQuit;
import com.gardevik.proto.server.ApiGroupRemMembers;
import com.gardevik.proto.server.ApiGroupUpdate;
import com.google.protobuf.InvalidProtocolBufferException;
import com.quabelix.gardevik.im.MsgUtils;
import com.quabelix.gardevik.im.PBJsonFormat;
import com.quabelix.gardevik.im.bean.SocketPackage;
import com.quabelix.gardevik.im.error.CommonError;
import com.quabelix.gardevik.im.im.IMClient;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Subclasses implement the two abstract callbacks and call the protected request methods. The view
 * type T is passed on to AbsBasePresenter unchanged.
 */
public abstract class AbsIMPresenter<T extends IBaseViews> extends AbsBasePresenter<T> {

    /**
     * Holds the most recently built request, whatever its type.
     */
    protected SocketPackage socketPackage;
    /**
     * The last built profile request. retryOnSessionTimeOut resends this object.
     */
    private SocketPackage profilePackage;
    /**
     * Item listeners kept for subclasses; this class only stores them, through the two setters
     * below.
     */
    protected AbsBaseViewHolder.OnItemClickListener itemClickListener;
    protected AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener;

    /**
     * Passes all three arguments straight to AbsBasePresenter. No IM state is prepared here, and
     * each request method creates retryList itself if it is still null.
     */
    public AbsIMPresenter(Context mContext, Activity activity, T mViews) {
        super(mContext, activity, mViews);
    }

    public void setOnItemClickListener(AbsBaseViewHolder.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    /**
     * Stores an outgoing notice as a group message from the current user, then sends it. Sender
     * fields come from MainApplication.userInfo and groupId is the room's domain_account. The bean
     * gets a fresh id from MsgUtils.buildGroupMsgId, status 1, type 1, and the notice rendered as
     * text by PBJsonFormat.message2String. The same msgId goes to both the stored bean and
     * IMClient.sendNoticeMessage.
     */
    protected void sendNotice(int chatType, final ChatRoomInfo roomInfo, MessageProto.NoticeMessage noticeMessage) {
        String msgId = MsgUtils.buildGroupMsgId();
        GroupMessageBean messageBean = new GroupMessageBean();
        messageBean.fromUserId = MainApplication.userInfo.domain_account;
        messageBean.fromUserName = MainApplication.userInfo.empl_name;
        messageBean.fromEmplId = MainApplication.userInfo.emplid;
        messageBean.fromPhotoUrl = MainApplication.userInfo.photo_url;
        messageBean.groupId = roomInfo.domain_account;
        messageBean.msgId = msgId;
        messageBean.msgTime = System.currentTimeMillis();
        messageBean.msgStatus = 1;
        // owner is the login name read from AppInfoUtils under "user_name". The DAO lookups here
        // and in parseResponse use the same key to keep rows separate per user.
        messageBean.owner = AppInfoUtils.getInstance().getString("user_name");
        messageBean.setContent(PBJsonFormat.message2String(noticeMessage));
        messageBean.setMsgType(1);
        // Update when a row with this group id, user name and msgId already exists, insert
        // otherwise. The local write happens before the send call.
        if (GroupMessageDao.isExist(messageBean.groupId, AppInfoUtils.getInstance().getString("user_name"), messageBean.msgId)) {
            GroupMessageDao.update(messageBean);
        } else {
            GroupMessageDao.insert(messageBean);
        }
        // chatType is converted with the generated forNumber lookup, which returns null for a
        // number the ChatType enum does not define. The room's domain_account is the target id.
        IMClient.sendNoticeMessage(noticeMessage, MessageProto.ChatType.forNumber(chatType), messageBean, roomInfo.domain_account, msgId);
    }

    /**
     * Unlike the other request methods, this one clears retryList first, so afterwards only the
     * list request (type 1) is pending. Any earlier pending type, including a profile request, is
     * dropped and will not be resent by retryOnSessionTimeOut.
     */
    protected void getGroupList(int pageNum) {
        if (retryList == null) {
            retryList = new LinkedList<>();
        } else {
            retryList.clear();
        }
        retryList.add(1);
        ApiGroupList.ApiGroupListRequest.Builder builderRequest = ApiGroupList.ApiGroupListRequest.newBuilder();
        builderRequest.setPageNum(pageNum);
        builderRequest.setPageSize(Integer.MAX_VALUE); // 查询所有群
        // parseResponse switches on the package id carried by the reply, and its case 1 decodes
        // ApiGroupListResponse, so this id and that case must stay in step.
        socketPackage = SocketPackage.factory("api.group.list",builderRequest.build());
        socketPackage.setPackageId(1);
        IMModel.groupRequest(socketPackage,this);
    }

    /**
     * Group that the last profile, members, quit, remove, add or update call was made for; case 2
     * of parseResponse also sets it to the new group's id. Replies 4 and 16 and saveMembers read
     * it when the reply arrives, so a call for another group in between changes where those rows
     * are written.
     */
    private String groupId;
    /**
     * 群组资料
     * @param groupId 群组id
     */
    protected void getGroupProfile(String groupId) {
        this.groupId = groupId;
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        // retryList is appended to, not cleared, so several pending types can sit in it at once,
        // duplicates included. Each reply removes one occurrence.
        retryList.add(3);
        ApiGroupProfile.ApiGroupProfileRequest.Builder builderRequest = ApiGroupProfile.ApiGroupProfileRequest.newBuilder();
        builderRequest.setGroupId(groupId);
        socketPackage = SocketPackage.factory("api.group.profile",builderRequest.build());
        socketPackage.setPackageId(3);
        // Kept apart from socketPackage, which the next request of any type overwrites, so the
        // profile request stays available to resend.
        profilePackage = socketPackage;
        IMModel.groupRequest(socketPackage,this);
    }

    /**
     * 群组成员
     * @param groupId 群组id
     * @param pageSize 分页查询时使用，每页条数
     * @param pageNum 分页查询时使用，页码
     */
    protected void getMembers(String groupId, int pageSize, int pageNum) {
        this.groupId = groupId;
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.add(4);
        ApiGroupMembers.ApiGroupMembersRequest.Builder builderRequest = ApiGroupMembers.ApiGroupMembersRequest.newBuilder();
        builderRequest.setGroupId(groupId);
        // pageSize and pageNum go into the request as given. Case 4 then replaces the group's
        // stored members with the members of that one reply.
        builderRequest.setPageSize(pageSize);
        builderRequest.setPageNum(pageNum);
        socketPackage = SocketPackage.factory("api.group.members",builderRequest.build());
        socketPackage.setPackageId(4);
        IMModel.groupRequest(socketPackage,this);
    }

    /**
     * 退出群组
     * @param groupId 群组id
     */
    protected void quitGroup(String groupId) {
        // Sets groupId, though the quit reply (case 7) writes nothing locally and only passes the
        // response on.
        this.groupId = groupId;
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.add(7);
        ApiGroupQuit.ApiGroupQuitRequest.Builder builderRequest = ApiGroupQuit.ApiGroupQuitRequest.newBuilder();
        builderRequest.setGroupId(groupId);
        socketPackage = SocketPackage.factory("api.group.quit",builderRequest.build());
        socketPackage.setPackageId(7);
        IMModel.groupRequest(socketPackage,this);
    }

    /**
     * 解散群组
     * @param groupId 群组id
     */
    protected void deleteGroup(String groupId) {
        // Leaves groupId as it was; case 9 does not read it.
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.add(9);
        ApiGroupDelete.ApiGroupDeleteRequest.Builder builderRequest = ApiGroupDelete.ApiGroupDeleteRequest.newBuilder();
        builderRequest.setGroupId(groupId);
        socketPackage = SocketPackage.factory("api.group.delete",builderRequest.build());
        socketPackage.setPackageId(9);
        IMModel.groupRequest(socketPackage,this);
    }

    private ArrayList<GroupMemberInfo> removeMembers;
    /**
     * 移除群组成员
     * @param groupId 群组id
     */
    protected void removeGroupMembers(String groupId, ArrayList<GroupMemberInfo> removeMembers) {
        // The list is held by reference, so case 16 deletes and reports whatever the list contains
        // when the reply arrives.
        this.removeMembers = removeMembers;
        this.groupId = groupId;
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.add(16);
        ApiGroupRemMembers.ApiGroupRemMemberRequest.Builder builderRequest = ApiGroupRemMembers.ApiGroupRemMemberRequest.newBuilder();
        builderRequest.setGroupId(groupId);
        for (GroupMemberInfo groupMemberInfo : removeMembers) {
            Group.GroupMember.Builder instance = Group.GroupMember.newBuilder();
            instance.setMemberUserId(groupMemberInfo.domain_account);
            instance.setMemberUserName(groupMemberInfo.empl_name);
            instance.setMemberEmplid(groupMemberInfo.emplid);
            instance.setMemberPhotoUrl(groupMemberInfo.photo_url);
            builderRequest.addMembers(instance.build());
        }
        socketPackage = SocketPackage.factory("api.group.remMembers",builderRequest.build());
        socketPackage.setPackageId(16);
        IMModel.groupRequest(socketPackage,this);
    }

    /**
     * Contacts from the latest addGroupMembers or createGroup call. saveMembers reads them when
     * reply 5 or reply 2 arrives.
     */
    private ArrayList<PlatformContactsInfo> addMembers;
    /**
     *添加群组成员
     * @param groupId 群组id
     * @param members1 待添加的成员
     */
    protected void addGroupMembers(String groupId, ArrayList<PlatformContactsInfo> members1) {
        this.groupId = groupId;
        /*
        *添加群组成员
        */
        addMembers = members1;
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        // Type 5. On success, saveMembers writes members1 into the local member table under
        // groupId.
        retryList.add(5);
        ApiGroupAddMembers.ApiGroupAddMembersRequest.Builder builderRequest = ApiGroupAddMembers.ApiGroupAddMembersRequest.newBuilder();
        builderRequest.setGroupId(groupId);
        for (PlatformContactsInfo info : members1) {
            Group.GroupMember.Builder instance = Group.GroupMember.newBuilder();
            instance.setMemberUserId(info.domain_account);
            instance.setMemberUserName(info.empl_name);
            instance.setMemberEmplid(info.emplid);
            // Protobuf string setters reject null, so a missing or empty photo URL is sent as an
            // empty string.
            instance.setMemberPhotoUrl(TextUtils.isEmpty(info.photo_url) ? "": info.photo_url);
            builderRequest.addMembers(instance.build());
        }
        socketPackage = SocketPackage.factory("api.group.addMembers",builderRequest.build());
        socketPackage.setPackageId(5);
        IMModel.groupRequest(socketPackage,this);
    }

    /**
     *  创建群组
     */
    protected void createGroup(final ArrayList<PlatformContactsInfo> members1) {
        // The chosen contacts wait in addMembers for case 2, which saves them under the new group
        // once the reply carries its id. groupId is not set here because that id is not known yet.
        addMembers = members1;
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.add(2);
        ApiGroupCreate.ApiGroupCreateRequest.Builder builderRequest = ApiGroupCreate.ApiGroupCreateRequest.newBuilder();
        for (int i = 0; i < members1.size(); i++) {
            PlatformContactsInfo info = members1.get(i);
            Group.GroupMember.Builder instance = Group.GroupMember.newBuilder();
            instance.setMemberUserId(info.domain_account);
            instance.setMemberUserName(info.empl_name);
            instance.setMemberEmplid(info.emplid);
            instance.setMemberPhotoUrl(TextUtils.isEmpty(info.photo_url) ? "": info.photo_url);
            builderRequest.addMembers(instance.build());
        }
        // Each new group starts with the fixed name 群聊 ("group chat"), and the current user is the
        // owner.
        builderRequest.setGroupName("群聊");
        builderRequest.setOwnerUserId(MainApplication.userInfo.domain_account);
        socketPackage = SocketPackage.factory("api.group.create",builderRequest.build());
        socketPackage.setPackageId(2);
        IMModel.groupRequest(socketPackage,this);
    }

    /**
     * 更新群组信息
     * @param groupId 群组id
     * @param items 群组更新项
     */
    protected void updateGroup(String groupId, ApiGroupUpdate.ApiGroupUpdateItem... items) {
        this.groupId = groupId;
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.add(6);
        ApiGroupUpdate.ApiGroupUpdateRequest.Builder builderRequest = ApiGroupUpdate.ApiGroupUpdateRequest.newBuilder();
        builderRequest.setGroupId(groupId);
        // Items are added in the order given. With no items, the request carries only the group
        // id.
        for (ApiGroupUpdate.ApiGroupUpdateItem item : items) {
            builderRequest.addUpdateItems(item);
        }
        socketPackage = SocketPackage.factory("api.group.updateGroup",builderRequest.build());
        socketPackage.setPackageId(6);
        IMModel.groupRequest(socketPackage,this);
    }

    /**
     * 加入群
     * @param groupId 群组id
     * @param inviterUserId 邀请人id
     */
    protected void joinGroup(String groupId, String inviterUserId) {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.add(8);
        // The current user is sent as the only joining member, with the photo URL defaulted to an
        // empty string. inviterUserId names who invited them. groupId is not recorded because case
        // 8 stores nothing.
        Group.GroupMember.Builder builder = Group.GroupMember.newBuilder();
        builder.setMemberUserId(MainApplication.userInfo.domain_account);
        builder.setMemberUserName(MainApplication.userInfo.empl_name);
        builder.setMemberEmplid(MainApplication.userInfo.emplid);
        builder.setMemberPhotoUrl(TextUtils.isEmpty(MainApplication.userInfo.photo_url) ? "" : MainApplication.userInfo.photo_url);
        ApiGroupJoin.ApiGroupJoinRequest.Builder builderRequest = ApiGroupJoin.ApiGroupJoinRequest.newBuilder();
        builderRequest.setGroupId(groupId);
        builderRequest.setInviterUserId(inviterUserId);
        builderRequest.addMembers(builder.build());
        socketPackage = SocketPackage.factory("api.group.join",builderRequest.build());
        socketPackage.setPackageId(8);
        IMModel.groupRequest(socketPackage,this);
    }

    /**
     * Receives both the error from a reply marked unsuccessful and locally built CommonError
     * values with code error.alert, used when a decoded reply is missing or the transport bytes
     * cannot be parsed.
     */
    protected abstract void onIMRequestError(CommonError error);
    /**
     * Called once per handled successful reply, with its request type and the decoded response
     * first. Type 2 adds the list of newly stored members and the new GroupProfileInfo, type 5
     * adds the newly stored members, type 16 adds the removed list, and the other types pass the
     * response alone.
     */
    protected abstract void onIMResponse(int requestType, Object...objects);
    /**
     * Handles one reply. The pending type is removed before the success check, so a failed request
     * is no longer pending and is not resent. Types: 1 list, 2 create, 3 profile, 4 members, 5
     * add, 6 update, 7 quit, 8 join, 9 delete, 16 remove members. An id without a case falls
     * through with no callback.
     */
    private void parseResponse(SocketPackage respPackage) {
        if( respPackage == null){
            return;
        }
        // 请求类型以Integer存入重试列表
        retryList.remove(Integer.valueOf((int) respPackage.getPackageId()));
        if(!respPackage.isSuccess()) {
            onIMRequestError(respPackage.getError());
            return;
        }
        // packageId即请求类型
        switch ((int)respPackage.getPackageId()) {
            case 1: {
                try {
                    ApiGroupList.ApiGroupListResponse response =
                            respPackage.getBody().unpack(ApiGroupList.ApiGroupListResponse.class);
                    // 暂不入库
                    onIMResponse(1, response);
                } catch (InvalidProtocolBufferException e) {
                    // A body that cannot be unpacked into the expected type is only logged.
                    // Neither onIMResponse nor onIMRequestError runs, so the view gets no callback
                    // for this reply; the same holds in every case below.
                    e.printStackTrace();
                }
                break;
            }
            case 2: {
                try {
                    ApiGroupCreate.ApiGroupCreateResponse response =
                            respPackage.getBody().unpack(ApiGroupCreate.ApiGroupCreateResponse.class);
                    if(response != null){
                        // A new group gets a profile row and a chat room row. chatType 1 is the
                        // value this code uses for group rooms, and the room is stored unpinned
                        // with curTime set to now.
                        Group.AllGroupProfile profile = response.getProfile();
                        if (profile != null) {
                            GroupProfileInfo groupInfo = new GroupProfileInfo();
                            groupInfo.groupId = profile.getProfile().getGroupId();
                            groupInfo.groupName = profile.getProfile().getGroupName();
                            groupInfo.groupAvatar = profile.getProfile().getAvatar();
                            groupInfo.groupNameInLatin = profile.getProfile().getNameInLatin();
                            groupInfo.description = profile.getDescription();
                            groupInfo.ownerId = profile.getOwnerUserId();
                            groupInfo.permissionJoin = profile.getPermissionValue();
                            groupInfo.createTime = profile.getCreateTime();
                            groupInfo.isMute = (profile.getProfile().getIsMute() ? 1 : 0);
                            // Plain insert, with no lookup first, unlike the profile upserts in
                            // cases 3 and 6.
                            GroupProfileDao.insert(groupInfo);

                            ChatRoomInfo roomInfo = new ChatRoomInfo();
                            roomInfo.chatType = 1;
                            roomInfo.domain_account = groupInfo.groupId;
                            roomInfo.empl_name = groupInfo.groupName;
                            roomInfo.isMute = (profile.getProfile().getIsMute() ? 1 : 0);
                            roomInfo.isTop = 0;
                            roomInfo.photo_url = profile.getProfile().getAvatar();
                            roomInfo.owner = AppInfoUtils.getInstance().getString("user_name");
                            roomInfo.curTime = System.currentTimeMillis();
                            ChatRoomDao.insert(roomInfo);
                            // 新建群的成员归属于新群
                            groupId = groupInfo.groupId;
                            // saveMembers runs after groupId is set on the line above, so the
                            // contacts are stored under the new group. Its result holds only the
                            // members that had no stored row for that group.
                            onIMResponse(2,response,
                                    saveMembers(),groupInfo);
                        }
                    } else {
                        CommonError error = new CommonError(
                                "error.alert", "创建群聊失败");
                        onIMRequestError(error);
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 3: {
                try {
                    ApiGroupProfile.ApiGroupProfileResponse response = respPackage.getBody().unpack(ApiGroupProfile.ApiGroupProfileResponse.class);
                    if (response != null) {
                        Group.AllGroupProfile profile = response.getProfile();
                        if (profile != null) {
                            // Upsert keyed by group id and the logged-in user name. A new row also
                            // gets owner set to that user name, while an existing row keeps its
                            // stored owner.
                            GroupProfileInfo groupProfileInfo = GroupProfileDao.queryById(profile.getProfile().getGroupId(),
                                    AppInfoUtils.getInstance().getString("user_name"));
                            if (groupProfileInfo != null) {
                                groupProfileInfo.groupId = profile.getProfile().getGroupId();
                                groupProfileInfo.groupName = profile.getProfile().getGroupName();
                                groupProfileInfo.groupAvatar = profile.getProfile().getAvatar();
                                groupProfileInfo.groupNameInLatin = profile.getProfile().getNameInLatin();
                                groupProfileInfo.description = profile.getDescription();
                                groupProfileInfo.ownerId = profile.getOwnerUserId();
                                groupProfileInfo.permissionJoin = profile.getPermissionValue();
                                groupProfileInfo.createTime = profile.getCreateTime();
                                groupProfileInfo.isMute = (profile.getProfile().getIsMute() ? 1 : 0);
                                GroupProfileDao.updateGroupProfile(groupProfileInfo);
                            } else {
                                groupProfileInfo = new GroupProfileInfo();
                                groupProfileInfo.groupId = profile.getProfile().getGroupId();
                                groupProfileInfo.groupName = profile.getProfile().getGroupName();
                                groupProfileInfo.groupAvatar = profile.getProfile().getAvatar();
                                groupProfileInfo.groupNameInLatin = profile.getProfile().getNameInLatin();
                                groupProfileInfo.description = profile.getDescription();
                                groupProfileInfo.ownerId = profile.getOwnerUserId();
                                groupProfileInfo.permissionJoin = profile.getPermissionValue();
                                groupProfileInfo.createTime = profile.getCreateTime();
                                groupProfileInfo.isMute = (profile.getProfile().getIsMute() ? 1 : 0);
                                groupProfileInfo.owner = AppInfoUtils.getInstance().getString("user_name");
                                GroupProfileDao.insert(groupProfileInfo);
                            }
                        }
                        // Runs for any decoded response, whether or not a profile was stored.
                        onIMResponse(3, response);
                    } else {
                        CommonError error = new CommonError("error.alert", "群组信息为空");
                        onIMRequestError(error);
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 4: {
                try {
                    ApiGroupMembers.ApiGroupMembersResponse response = respPackage.getBody().unpack(ApiGroupMembers.ApiGroupMembersResponse.class);
                    if (response != null) {
                        // Removes all stored members of groupId before the reply's members are
                        // written. After a successful reply, the stored list holds only this
                        // response's members, so a paged fetch leaves only the most recently
                        // fetched page.
                        GroupMemberDao.deleteAllGroupMembers(groupId);
                        for (Group.GroupMember groupMember : response.getMembersList()) {
                            // An existing row is updated without touching photo_url, while a new
                            // row takes the photo URL from the reply. type is the numeric value of
                            // the member's enum type.
                            GroupMemberInfo groupMemberInfo = GroupMemberDao.queryById(groupId, groupMember.getMemberUserId());
                            if (groupMemberInfo != null) {
                                groupMemberInfo.domain_account = groupMember.getMemberUserId();
                                groupMemberInfo.emplid = groupMember.getMemberEmplid();
                                groupMemberInfo.empl_name = groupMember.getMemberUserName();
                                groupMemberInfo.type = groupMember.getTypeValue();
                                groupMemberInfo.groupId = groupId;
                                GroupMemberDao.updateGroupMember(groupMemberInfo);
                            } else {
                                groupMemberInfo = new GroupMemberInfo();
                                groupMemberInfo.domain_account = groupMember.getMemberUserId();
                                groupMemberInfo.emplid = groupMember.getMemberEmplid();
                                groupMemberInfo.empl_name = groupMember.getMemberUserName();
                                groupMemberInfo.photo_url = groupMember.getMemberPhotoUrl();
                                groupMemberInfo.type = groupMember.getTypeValue();
                                groupMemberInfo.groupId = groupId;
                                GroupMemberDao.insert(groupMemberInfo);
                            }
                        }
                        onIMResponse(4, response);
                    } else {
                        CommonError error = new CommonError("error.alert", "群成员获取失败");
                        onIMRequestError(error);
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 5: {
                try {
                    ApiGroupAddMembers.ApiGroupAddMembersResponse response = respPackage.getBody().unpack(ApiGroupAddMembers.ApiGroupAddMembersResponse.class);
                    if (response != null) {
                        // saveMembers writes the contacts passed to addGroupMembers, not members
                        // read from the reply, under the current groupId.
                        onIMResponse(5,response,saveMembers());
                    } else {
                        CommonError error = new CommonError("error.alert", "添加群成员失败");
                        onIMRequestError(error);
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 6: {
                try {
                    ApiGroupUpdate.ApiGroupUpdateResponse response = respPackage.getBody().unpack(ApiGroupUpdate.ApiGroupUpdateResponse.class);
                    if (response != null) {
                        // Same profile upsert as case 3, followed by an upsert of the group's chat
                        // room so that its name, avatar and mute state follow the update.
                        Group.AllGroupProfile profile = response.getProfile();
                        if (profile != null) {
                            GroupProfileInfo groupProfileInfo = GroupProfileDao.queryById(profile.getProfile().getGroupId(),
                                    AppInfoUtils.getInstance().getString("user_name"));
                            if (groupProfileInfo != null) {
                                groupProfileInfo.groupId = profile.getProfile().getGroupId();
                                groupProfileInfo.groupName = profile.getProfile().getGroupName();
                                groupProfileInfo.groupAvatar = profile.getProfile().getAvatar();
                                groupProfileInfo.groupNameInLatin = profile.getProfile().getNameInLatin();
                                groupProfileInfo.description = profile.getDescription();
                                groupProfileInfo.ownerId = profile.getOwnerUserId();
                                groupProfileInfo.permissionJoin = profile.getPermissionValue();
                                groupProfileInfo.createTime = profile.getCreateTime();
                                groupProfileInfo.isMute = (profile.getProfile().getIsMute() ? 1 : 0);
                                GroupProfileDao.updateGroupProfile(groupProfileInfo);
                            } else {
                                groupProfileInfo = new GroupProfileInfo();
                                groupProfileInfo.groupId = profile.getProfile().getGroupId();
                                groupProfileInfo.groupName = profile.getProfile().getGroupName();
                                groupProfileInfo.groupAvatar = profile.getProfile().getAvatar();
                                groupProfileInfo.groupNameInLatin = profile.getProfile().getNameInLatin();
                                groupProfileInfo.description = profile.getDescription();
                                groupProfileInfo.ownerId = profile.getOwnerUserId();
                                groupProfileInfo.permissionJoin = profile.getPermissionValue();
                                groupProfileInfo.createTime = profile.getCreateTime();
                                groupProfileInfo.isMute = (profile.getProfile().getIsMute() ? 1 : 0);
                                groupProfileInfo.owner = AppInfoUtils.getInstance().getString("user_name");
                                GroupProfileDao.insert(groupProfileInfo);
                            }
                            // The room is looked up by chat type 1, the logged-in user name and
                            // the group id. A new room starts unpinned.
                            ChatRoomInfo chatRoomInfo = ChatRoomDao.queryById(1,
                                    AppInfoUtils.getInstance().getString("user_name"),
                                    profile.getProfile().getGroupId());
                            if (chatRoomInfo != null) {
                                chatRoomInfo.chatType = 1;
                                chatRoomInfo.domain_account = profile.getProfile().getGroupId();
                                chatRoomInfo.empl_name = profile.getProfile().getGroupName();
                                chatRoomInfo.isMute = (profile.getProfile().getIsMute() ? 1 : 0);
                                // Saving a profile update keeps the room's stored isTop flag.
                                chatRoomInfo.photo_url = profile.getProfile().getAvatar();
                                chatRoomInfo.owner = AppInfoUtils.getInstance().getString("user_name");
                                ChatRoomDao.updateChatRoom(chatRoomInfo);
                            } else {
                                chatRoomInfo = new ChatRoomInfo();
                                chatRoomInfo.chatType = 1;
                                chatRoomInfo.domain_account = profile.getProfile().getGroupId();
                                chatRoomInfo.empl_name = profile.getProfile().getGroupName();
                                chatRoomInfo.isMute = (profile.getProfile().getIsMute() ? 1 : 0);
                                chatRoomInfo.isTop = 0;
                                chatRoomInfo.photo_url = profile.getProfile().getAvatar();
                                chatRoomInfo.owner = AppInfoUtils.getInstance().getString("user_name");
                                ChatRoomDao.insert(chatRoomInfo);
                            }
                        }
                        onIMResponse(6, response);
                    } else {
                        CommonError error = new CommonError("error.alert", "更新群信息失败");
                        onIMRequestError(error);
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 7: {
                try {
                    ApiGroupQuit.ApiGroupQuitResponse response = respPackage.getBody().unpack(ApiGroupQuit.ApiGroupQuitResponse.class);
                    if (response != null) {
                        // No DAO call happens on quit; only the callback runs.
                        onIMResponse(7, response);
                    } else {
                        CommonError error = new CommonError("error.alert", "退群失败");
                        onIMRequestError(error);
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 8: {
                try {
                    ApiGroupJoin.ApiGroupJoinResponse response = respPackage.getBody().unpack(ApiGroupJoin.ApiGroupJoinResponse.class);
                    if (response != null) {
                        // The join reply is passed on without local writes, so the member table is
                        // not changed here.
                        onIMResponse(8, response);
                    } else {
                        CommonError error = new CommonError("error.alert", "邀请入群失败");
                        onIMRequestError(error);
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 9: {
                try {
                    ApiGroupDelete.ApiGroupDeleteResponse response =
                            respPackage.getBody().unpack(ApiGroupDelete.ApiGroupDeleteResponse.class);
                    if(response != null){
                        // Like quit and join, delete ends in the callback alone.
                        onIMResponse(9,response);
                    } else {
                        CommonError error = new CommonError(
                                "error.alert", "删除群失败");
                        onIMRequestError(error);
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 16: {
                try {
                    ApiGroupRemMembers.ApiGroupRemMemberResponse response =
                            respPackage.getBody().unpack(ApiGroupRemMembers.ApiGroupRemMemberResponse.class);
                    if(response != null){
                        // Deletes one row per entry of the list held from removeGroupMembers, by
                        // groupId and domain_account, then hands that same list to onIMResponse.
                        // The members inside the reply are not read.
                        for (GroupMemberInfo removeMember : removeMembers) {
                            GroupMemberDao.deleteGroupMember(groupId,removeMember.domain_account);
                        }
                        onIMResponse(16,response,removeMembers);
                    } else {
                        CommonError error = new CommonError("error.alert", "移除群成员失败");
                        onIMRequestError(error);
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    protected void retryOnSessionTimeOut() {
        // Drains retryList. Every type 3 entry resends profilePackage, which is the last built
        // profile request. Other Integer types are dropped without being resent.
        if(retryList != null && retryList.size()>0){
            do{
                // pollFirst takes entries from the head, in the order they were added. Example:
                // with retryList holding 1, 3, 4, 3, profilePackage is sent twice, 1 and 4 are
                // dropped, and the list ends empty. In this class only getGroupProfile adds 3, and
                // it also sets profilePackage. A resend does not add 3 back, so its reply's remove
                // finds no entry, and List.remove simply returns false.
                Object object = retryList.pollFirst();
                if(object instanceof Integer){
                    int requestType = ((Integer)object);
                    switch (requestType){
                        case 3:
                            IMModel.groupRequest(profilePackage,this);
                            break;
                    }
                }else {
                    retryList.add(object);
                }
            }while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object result) {
        // super.onSuccess runs first for every result. Only byte arrays are decoded after it; any
        // other result type gets no further handling here.
        super.onSuccess(result);
        if(result instanceof byte[]) {
            try {
                // The transport frame supplies package id, action, headers and the packed body.
                // Rebuilding a SocketPackage from them gives parseResponse one object to read the
                // id, success state, error and body from.
                Net.TransportData data = Net.TransportData.parseFrom((byte[]) result);
                SocketPackage respPackage = new SocketPackage();
                respPackage.setPackageId(data.getPackageId());
                respPackage.setAction(data.getAction());
                respPackage.setHeader(data.getHeaderMap());
                respPackage.setBody(data.getBody());
                parseResponse(respPackage);

            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
                // A frame that fails to parse is reported through onIMRequestError. Its type stays
                // in retryList because parseResponse never ran.
                CommonError error = new CommonError(
                        "error.alert", "IM信息解析失败");
                onIMRequestError(error);
            }
        }
    }

    /**
     * Writes every entry of addMembers as a member of groupId with type 0, and returns only the
     * entries that had no stored row before. Example: addMembers holds A and B, and A is already
     * stored for this group; A's row is updated, B is inserted, and the returned list holds B
     * alone. An empty addMembers gives an empty list.
     */
    private ArrayList<GroupMemberInfo> saveMembers() {
        ArrayList<GroupMemberInfo> addedMembers = new ArrayList<>();
        for (PlatformContactsInfo addMember : addMembers) {
            GroupMemberInfo memberInfo = GroupMemberDao.queryById(groupId,addMember.domain_account);
            if (memberInfo == null) {
                memberInfo = new GroupMemberInfo();
                addedMembers.add(memberInfo);
            }
            memberInfo.emplid = addMember.emplid;
            memberInfo.groupId = groupId;
            memberInfo.domain_account = addMember.domain_account;
            memberInfo.photo_url = addMember.photo_url;
            memberInfo.empl_name = addMember.empl_name;
            memberInfo.type = 0;
            // Existence is checked again with isExist instead of reusing the queryById result. The
            // row is updated when found and inserted otherwise.
            if (GroupMemberDao.isExist(groupId, addMember.domain_account)) {
                GroupMemberDao.updateGroupMember(memberInfo);
            } else {
                GroupMemberDao.insert(memberInfo);
            }
        }
        return addedMembers;
    }
}
