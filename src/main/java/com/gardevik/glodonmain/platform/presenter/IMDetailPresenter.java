/*
 * Drives a chat-details screen. It reads the room and the group flag from the launching intent and
 * builds the member grid shown by IMDetailAdapter. It forwards quit, delete, mute and
 * member-removal calls for the room's domain_account to the base presenter, and handles their
 * results in onIMResponse, onIMRequestError and onSuccess. Member data moves from allData, the
 * full list, into data, the list the adapter shows, through initAdd, which trims it and appends
 * the add and reduce tiles. initData must run before getData, because getData and initAdd write
 * into the lists that initData creates.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gardevik.api.db.bean.ChatRoomInfo;
import com.gardevik.api.db.bean.GroupMemberInfo;
import com.gardevik.api.db.bean.GroupProfileInfo;
import com.gardevik.api.db.bean.PublicKeyInfo;
import com.gardevik.api.db.dao.ChatRoomDao;
import com.gardevik.api.db.dao.GroupMemberDao;
import com.gardevik.api.db.dao.GroupProfileDao;
import com.gardevik.api.db.dao.PublicKeyDao;
import com.gardevik.api.result.PublicKeyDetailResult;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.selectdialog.SelectBean;
import com.gardevik.common.widget.selectdialog.SelectDialog;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsIMPresenter;
import com.gardevik.glodonmain.model.IMModel;
import com.gardevik.glodonmain.model.PlatformContactsModel;
import com.gardevik.glodonmain.platform.view.activity.IMActivity;
import com.gardevik.glodonmain.platform.view.adapter.IMDetailAdapter;
import com.gardevik.glodonmain.platform.view.viewImp.IIMDetailView;
import com.gardevik.proto.core.MessageProto;
import com.gardevik.proto.server.ApiGroupUpdate;
import com.google.gson.Gson;
import com.quabelix.gardevik.im.error.CommonError;

import java.util.ArrayList;
import java.util.LinkedList;

public class IMDetailPresenter extends AbsIMPresenter<IIMDetailView> {

    /**
     * Integer tag stored in retryList for a pending public-key request. retryOnSessionTimeOut
     * tells it apart from the String entries it also handles.
     */
    private static final int GET_PUBLIC_KEY = 2457;

    public boolean isGroup;

    public ChatRoomInfo roomInfo;

    public GroupMemberInfo mine;

    public GroupProfileInfo groupProfileInfo;

    /**
     * Grid width used by initAdd. Without toggle, at most numColumns * 2 - 1 members are shown,
     * which is 11 with the default 6.
     */
    public int numColumns = 6;

    private Gson gson = new Gson();

    public IMDetailAdapter adapter;

    /**
     * allData holds every loaded member. data is the trimmed list handed to the adapter, so the
     * grid only holds what initAdd copies into it.
     */
    private ArrayList<GroupMemberInfo> data, allData;

    /**
     * When true, initAdd shows all members instead of the first two rows and leaves the toggle
     * control's visibility untouched.
     */
    public boolean isToggle = false;

    /**
     * Reads is_group and room_info from the launching intent. The group profile is loaded only for
     * groups, so groupProfileInfo stays null in one-to-one chats.
     */
    public IMDetailPresenter(Context context, Activity activity, IIMDetailView mViews) {
        super(context, activity, mViews);
        isGroup = activity.getIntent().getBooleanExtra("is_group", false);
        roomInfo = (ChatRoomInfo) activity.getIntent().getSerializableExtra("room_info");
        if (isGroup) {
            groupProfileInfo = GroupProfileDao.queryById(roomInfo.domain_account, AppInfoUtils.getInstance().getString("user_name"));
        }
    }

    public void initData() {
        data = new ArrayList<>();
        allData = new ArrayList<>();
        // The adapter is given the data list that initAdd later clears and refills in place; the
        // field is never reassigned after this.
        adapter = new IMDetailAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    /**
     * Adds a red confirm button with id select_confirm, then a cancel button marked last; the
     * buttons appear in the order they are passed to addSelectBtn.
     */
    public void initDialog(SelectDialog dialog) {
        SelectBean bean = new SelectBean();
        bean.setText(mContext.getString(R.string.confirm));
        bean.setText_color(mContext.getResources().getColor(R.color.color_B42021));
        bean.setText_size(16f);
        bean.setId(R.id.select_confirm);
        bean.setLast(false);
        dialog.addSelectBtn(bean);
        bean = new SelectBean();
        bean.setText(mContext.getString(R.string.cancel));
        bean.setText_color(mContext.getResources().getColor(R.color.black));
        bean.setText_size(16f);
        bean.setId(R.id.select_cancel);
        bean.setLast(true);
        dialog.addSelectBtn(bean);
    }

    public void getData() {
        if (isGroup) {
            // allData is cleared first because the member handler in onIMResponse appends to it
            // rather than replacing it.
            allData.clear();
            getMembers(roomInfo.domain_account, Integer.MAX_VALUE, 1);
        } else {
            // A one-to-one chat has no member list, so the single peer is built from the room's
            // own emplid, photo and name.
            GroupMemberInfo info = new GroupMemberInfo();
            info.emplid = roomInfo.emplid;
            info.photo_url = roomInfo.photo_url;
            info.empl_name = roomInfo.empl_name;
            allData.add(info);
            initAdd();
        }
    }

    public void quit() {
        quitGroup(roomInfo.domain_account);
    }

    public void delete() {
        deleteGroup(roomInfo.domain_account);
    }

    public void initAdd() {
        data.clear();
        GroupMemberInfo addinfo = new GroupMemberInfo();
        // Placeholder entries, marked only by the emplid values add and reduce, are appended after
        // the real members.
        addinfo.emplid = "add";
        GroupMemberInfo reduceinfo = new GroupMemberInfo();
        reduceinfo.emplid = "reduce";
        // Example with numColumns 6: 15 members with isToggle false give the first 11, plus the
        // tiles, and show the toggle. 8 members give all 8 and hide the toggle.
        if (!isToggle && allData.size() > numColumns * 2 - 1) {
            data.addAll(allData.subList(0, numColumns * 2 - 1));
            mView.showToggle(true);
        } else {
            data.addAll(allData);
            if (!isToggle) {
                mView.showToggle(false);
            }
        }
        // With permissionJoin 2, both tiles need a member of type 1 or 2. Otherwise the add tile
        // is always shown and only the reduce tile needs that type. The isGroup check comes first,
        // so groupProfileInfo is not read for one-to-one chats.
        if (isGroup && groupProfileInfo.permissionJoin == 2) {
            if (mine != null && (mine.type == 2 || mine.type == 1)) {
                data.add(addinfo);
                data.add(reduceinfo);
            }
        } else {
            data.add(addinfo);
            if (mine != null && (mine.type == 2 || mine.type == 1)) {
                data.add(reduceinfo);
            }
        }
        mView.onHeaderLoaded();
    }

    public void getPublicKey() {
        // Only the latest public-key request is kept for retry: the list is created on demand and
        // cleared before the tag is added.
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(GET_PUBLIC_KEY);
        IMModel.getPublicKey(roomInfo.domain_account, this);
    }

    public void reLoadMembers() {
        // Clears the full list and refreshes the adapter before refetching; for a group, getData
        // clears allData once more.
        allData.clear();
        adapter.notifyDataSetChanged();
        getData();
    }

    public void muteGroup(boolean isMute) {
        ApiGroupUpdate.ApiGroupUpdateItem.Builder item = ApiGroupUpdate.ApiGroupUpdateItem.newBuilder();
        item.setIsMute(isMute);
        item.setUpdateType(ApiGroupUpdate.GroupUpdateType.GroupUpdateMute);
        updateGroup(roomInfo.domain_account, item.build());
    }

    public void remMembers(ArrayList<GroupMemberInfo> removes) {
        removeGroupMembers(roomInfo.domain_account, removes);
    }

    @Override
    protected void onIMRequestError(CommonError error) {
        // For a deleted group, the local members, profile and chat room are removed. After a 1000
        // ms delay IMActivity is started and this activity finishes.
        if (error.getCode().equals("error.group.deleted")) {
            mView.RequestFailed("该群聊已经被删除，聊天记录将被清空");
            GroupMemberDao.deleteAllGroupMembers(roomInfo.domain_account);
            GroupProfileDao.deleteGroupProfile(groupProfileInfo.groupId, AppInfoUtils.getInstance().getString("user_name"));
            ChatRoomDao.deleteChatRoom(roomInfo);
            UIHandlerUtils.postDelayed(new Runnable() {
                public void run() {
                    mActivity.startActivity(new Intent(mContext, IMActivity.class));
                    mActivity.finish();
                }
            }, 1000);
        } else if (error.getCode().equals("error.alert")) {
            mView.RequestFailed(error.getInfo());
        }
    }

    @Override
    protected void onIMResponse(int requestType, Object... object) {
        switch (requestType) {
            case 16: // 删除群成员
                // The notice body is object[1] serialized with Gson. It is sent for this room with
                // 1 as the first argument, and only then is the view told the removal succeeded.
                MessageProto.NoticeMessage.Builder noticeBuilder = MessageProto.NoticeMessage.newBuilder();
                noticeBuilder.setBody(gson.toJson(object[1]));
                noticeBuilder.setType(MessageProto.MsgNoticeType.GroupRemoveMembers);
                MessageProto.NoticeMessage noticeMessage = noticeBuilder.build();
                sendNotice(1, roomInfo, noticeMessage);
                mView.onRemoveSuccess();
                break;
            case 4: // 查询群成员
                // Members are read back from the local database, not from the response objects.
                // The member whose domain_account matches the logged-in user becomes mine, which
                // initAdd uses to decide on the add and reduce tiles.
                ArrayList<GroupMemberInfo> list = GroupMemberDao.queryAllGroupMembers(roomInfo.domain_account);
                for (GroupMemberInfo info : list) {
                    if (info.domain_account.equals(MainApplication.userInfo.domain_account)) {
                        mine = info;
                    }
                    allData.add(info);
                }
                initAdd();
                break;
            case 7:// 退出群聊
                mView.onQuitSuccess();
                break;
            case 9:// 解散群组
                mView.onDeleteSuccess();
                break;
        }
    }

    @Override
    protected void retryOnSessionTimeOut() {
        super.retryOnSessionTimeOut();
        // Drains retryList in order. String entries rerun a contact search with 20 and 1, the
        // GET_PUBLIC_KEY tag re-requests this room's key, and any other Integer value is dropped.
        if (retryList != null && retryList.size() > 0) {
            do {
                Object object = retryList.pollFirst();
                if (object instanceof String) {
                    PlatformContactsModel.searchPlatformContacts((String) object, 20, 1, this);
                } else if (GET_PUBLIC_KEY == ((Integer) object)) {
                    IMModel.getPublicKey(roomInfo.domain_account, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if (o instanceof PublicKeyDetailResult) {
            PublicKeyDetailResult result = (PublicKeyDetailResult) o;
            if (result.detail != null) {
                PublicKeyInfo info = result.detail;
                // An existing stored key record keeps its other fields and only receives the new
                // public_key. When there is none, the server's record is inserted as it came.
                PublicKeyInfo oldInfo = PublicKeyDao.query(mContext, roomInfo.domain_account);
                if (oldInfo != null) {
                    oldInfo.public_key = info.public_key;
                    PublicKeyDao.update(mContext, oldInfo);
                } else {
                    PublicKeyDao.insert(mContext, info);
                }
                // onEncryption reports whether a key detail came back: true after storing it,
                // false when detail is null.
                mView.onEncryption(true);
            } else {
                mView.onEncryption(false);
            }
        }
    }
}
