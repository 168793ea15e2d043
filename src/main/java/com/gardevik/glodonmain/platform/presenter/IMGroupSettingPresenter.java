/*
 * Carries out two group setting changes, transferring the group to another member and switching
 * the group permission, and fills the label that lists admin names. Both changes record their
 * input and cur_type before sending. On a type 6 response, onIMResponse reads cur_type to post the
 * matching notice to the chat room and notify the view. Transfer builds its socket package itself
 * and registers IMModel in retryList, so retryOnSessionTimeOut can send the same package again
 * after a session timeout. changePermission goes through updateGroup instead.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.api.db.bean.ChatRoomInfo;
import com.gardevik.api.db.bean.GroupMemberInfo;
import com.gardevik.api.db.bean.GroupProfileInfo;
import com.gardevik.api.db.dao.ChatRoomDao;
import com.gardevik.api.db.dao.GroupMemberDao;
import com.gardevik.api.db.dao.GroupProfileDao;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.glodonmain.base.AbsIMPresenter;
import com.gardevik.glodonmain.model.IMModel;
import com.gardevik.glodonmain.platform.view.viewImp.IIMGroupSettingView;
import com.gardevik.proto.core.Group;
import com.gardevik.proto.core.MessageProto;
import com.gardevik.proto.server.ApiGroupUpdate;
import com.quabelix.gardevik.im.bean.SocketPackage;
import com.quabelix.gardevik.im.error.CommonError;

import java.util.ArrayList;
import java.util.LinkedList;

public class IMGroupSettingPresenter extends AbsIMPresenter<IIMGroupSettingView>{

    public GroupProfileInfo info;
    public ChatRoomInfo roomInfo;


    public IMGroupSettingPresenter(Context mContext, Activity mActivity, IIMGroupSettingView mViews) {
        super(mContext, mActivity, mViews);
        info = (GroupProfileInfo) mActivity.getIntent().getSerializableExtra("value_info");
        roomInfo = ChatRoomDao.queryById(1,AppInfoUtils.getInstance().getString("user_name"),info.groupId);
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        super.retryOnSessionTimeOut();
        // Each entry is removed as it is read. The loop therefore ends with retryList empty, and
        // the package is sent once per matching entry.
        if(retryList!=null&&retryList.size()>0){
            do {
                Object poll = retryList.pollFirst();
                // the list holds IMModel.class itself, whose own class is Class
                if(IMModel.class.equals(poll)||IMModel.class.getSimpleName().equals(poll.getClass().getSimpleName())){
                    IMModel.groupRequest(socketPackage,this);
                }
            }while (retryList.size()>0);
        }
    }

    private final int TYPE_TRANSFER = 1;
    public GroupMemberInfo newOwner;
    public void Transfer(GroupMemberInfo newOwner) {
        if(retryList==null){
            retryList = new LinkedList<>();
        }
        // After the clear and add, the list holds the single IMModel entry, so a timeout retry
        // sends the transfer once.
        retryList.clear();
        retryList.add(IMModel.class);

        cur_type = TYPE_TRANSFER;
        this.newOwner = newOwner;
        ApiGroupUpdate.ApiGroupUpdateItem.Builder builder = ApiGroupUpdate.ApiGroupUpdateItem.newBuilder();
        builder.setOwnerUserId(newOwner.domain_account);
        builder.setUpdateType(ApiGroupUpdate.GroupUpdateType.GroupUpdateOwner);
        ApiGroupUpdate.ApiGroupUpdateRequest.Builder updateRequest = ApiGroupUpdate.ApiGroupUpdateRequest.newBuilder();
        updateRequest.setGroupId(info.groupId);
        updateRequest.addUpdateItems(builder.build());
        // The package is kept in socketPackage because the retry path sends this same object
        // again. Its id is set to 6, the same value as the case handled in onIMResponse.
        socketPackage = SocketPackage.factory("api.group.updateGroup", updateRequest.build());
        socketPackage.setPackageId(6L);
        IMModel.groupRequest(socketPackage,this);
    }


    private boolean isChecked;
    private final int TYPE_PERMISSION = 2;
    public void changePermission(boolean isChecked) {
        this.isChecked = isChecked;
        cur_type = TYPE_PERMISSION;
        ApiGroupUpdate.ApiGroupUpdateItem.Builder builder = ApiGroupUpdate.ApiGroupUpdateItem.newBuilder();
        builder.setUpdateType(ApiGroupUpdate.GroupUpdateType.GroupPermission);
        // Checked picks admin-level group permission, and unchecked picks member-level.
        if(isChecked){
            builder.setPermission(Group.GroupPermissionType.GroupPermissionAdmin);
        }else {
            builder.setPermission(Group.GroupPermissionType.GroupPermissionMember);
        }
        updateGroup(info.groupId,builder.build());
    }

    public void initAdmin(final AppCompatTextView admin_tv) {
        // Admins are queried with 1, and their names are joined by commas with the last comma
        // removed. For example, "A" and "B" give "A,B". With no admins, the label is set to an
        // empty string.
        ArrayList<GroupMemberInfo> admins =  GroupMemberDao.queryAllGroupAdmin(info.groupId,1);
        String adminS = "";
        for(GroupMemberInfo admin:admins){
            adminS += (admin.empl_name+",");
        }
        if(!TextUtils.isEmpty(adminS))adminS = adminS.substring(0, adminS.length() - 1);
        admin_tv.setText(adminS);
    }

    /**
     * Set by Transfer or changePermission just before the request. A response is read with the
     * value from the most recent call.
     */
    private int cur_type;
    @Override
    protected void onIMRequestError(CommonError error) {
        mView.RequestFailed(error.getInfo());
    }

    @Override
    protected void onIMResponse(int requestType, Object... object) {
        switch (requestType) {
            case 6:
                // On transfer success, only a notice with the new owner's name is sent. No local
                // member or profile row is changed here.
                if(cur_type==TYPE_TRANSFER){
                    MessageProto.NoticeMessage.Builder builder = MessageProto.NoticeMessage.newBuilder();
                    builder.setType(MessageProto.MsgNoticeType.GroupChangeOwner);
                    builder.setBody(newOwner.empl_name);
                    sendNotice(1,roomInfo,builder.build());

                    mView.onTransferSuccess();
                }else if(cur_type==TYPE_PERMISSION){
                    // The local profile stores 2 when checked and 1 when unchecked. That number,
                    // as text such as "2", becomes the notice body.
                    if(isChecked){
                        info.permissionJoin = 2;
                    }else {
                        info.permissionJoin = 1;
                    }
                    GroupProfileDao.updateGroupProfile(info);

                    MessageProto.NoticeMessage.Builder builder = MessageProto.NoticeMessage.newBuilder();
                    builder.setType(MessageProto.MsgNoticeType.GroupChangePermission);
                    builder.setBody(String.valueOf(info.permissionJoin));
                    sendNotice(1,roomInfo,builder.build());

                    mView.onPermissionChanged();
                }

            break;

        }
    }
}
