/*
 * Lets the user view and change the administrators of one group. The constructor reads the group
 * profile from the "value_info" intent extra and looks up the matching chat room. initData must
 * run before getData, because getData fills the list that the adapter was built on. addAdmin and
 * remAdmin each record their target and set cur_type before they send a group update. When a type
 * 6 response arrives, onIMResponse uses cur_type to tell which change it completes, updates the
 * local member rows, posts a notice message to the chat room and tells the view.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.ChatRoomInfo;
import com.gardevik.api.db.bean.GroupMemberInfo;
import com.gardevik.api.db.bean.GroupProfileInfo;
import com.gardevik.api.db.dao.ChatRoomDao;
import com.gardevik.api.db.dao.GroupMemberDao;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.glodonmain.base.AbsIMPresenter;
import com.gardevik.glodonmain.platform.view.adapter.IMGroupAdminAdapter;
import com.gardevik.glodonmain.platform.view.viewImp.IIMGroupAdminView;
import com.gardevik.proto.core.MessageProto;
import com.gardevik.proto.server.ApiGroupUpdate;
import com.quabelix.gardevik.im.error.CommonError;

import java.util.ArrayList;

public class IMGroupAdminPresenter extends AbsIMPresenter<IIMGroupAdminView>{

    public IMGroupAdminAdapter adapter;
    public boolean isEdit = false;

    public GroupProfileInfo info;
    public GroupMemberInfo ownerMember;
    public ArrayList<GroupMemberInfo> data;
    public ChatRoomInfo roomInfo;

    public IMGroupAdminPresenter(Context mContext, Activity mActivity, IIMGroupAdminView mViews) {
        super(mContext, mActivity, mViews);
        info = (GroupProfileInfo) mActivity.getIntent().getSerializableExtra("value_info");
        roomInfo = ChatRoomDao.queryById(1,AppInfoUtils.getInstance().getString("user_name"),info.groupId);
    }

    public void initData() {
        // getData and onIMResponse change this list in place and never replace it, so the adapter
        // is always built on the list that gets filled.
        data = new ArrayList<>();
        adapter = new IMGroupAdminAdapter(mContext,data,itemClickListener,itemLongClickListener);
        adapter.setEdit(isEdit);
    }

    public void getData() {
        // Members of type 2 are held aside in ownerMember and members of type 1 go into the list.
        // Every other type is left out, and if several type 2 rows exist, the last one read wins.
        ArrayList<GroupMemberInfo> admins = GroupMemberDao.queryAllGroupMembers(info.groupId);
        for(GroupMemberInfo admin:admins) {
            if(admin.getType()==2){
                ownerMember = admin;
            }else if(admin.getType()==1){
                data.add(admin);
            }
        }

        //添加
        GroupMemberInfo add = new GroupMemberInfo();
        add.type = -1;
        add.empl_name = "添加管理员";
        data.add(add);
        mView.onLoadComplete();
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        super.retryOnSessionTimeOut();
    }

    private ArrayList<GroupMemberInfo> newAdmin;
    private final int TYPE_ADD_ADMIN = 1;
    /**
     * The list is kept in newAdmin until the response arrives, because onIMResponse needs it to
     * update rows and build the notice. Each member's domain_account goes into one shared update
     * item.
     */
    public void addAdmin(ArrayList<GroupMemberInfo> admins) {
        newAdmin = admins;
        cur_type = TYPE_ADD_ADMIN;
        ApiGroupUpdate.ApiGroupUpdateItem.Builder item = ApiGroupUpdate.ApiGroupUpdateItem.newBuilder();
        item.setUpdateType(ApiGroupUpdate.GroupUpdateType.GroupUpdateAdminsAdd);
        for(GroupMemberInfo m:admins) {
            item.addAdminUserIds(m.domain_account);
        }
        updateGroup(info.groupId,item.build());
    }
    public GroupMemberInfo remAdmin;
    private final int TYPE_REMOVE_ADMIN = 2;
    /**
     * The member is kept in remAdmin so that onIMResponse can change its type and name it in the
     * notice once the server confirms.
     */
    public void remAdmin(GroupMemberInfo admin) {
        remAdmin = admin;
        cur_type = TYPE_REMOVE_ADMIN;
        ApiGroupUpdate.ApiGroupUpdateItem.Builder item = ApiGroupUpdate.ApiGroupUpdateItem.newBuilder();
        item.setUpdateType(ApiGroupUpdate.GroupUpdateType.GroupUpdateAdminsRemove);
        item.addAdminUserIds(admin.domain_account);
        updateGroup(info.groupId,item.build());
    }

    /**
     * Set by addAdmin or remAdmin just before the request. A response is read with the value from
     * the most recent call.
     */
    private int cur_type;
    @Override
    protected void onIMRequestError(CommonError error) {
        // Only the error text reaches the view. Local rows and data stay as they were before the
        // request.
        mView.RequestFailed(error.getInfo());
    }

    @Override
    protected void onIMResponse(int requestType, Object... object) {
        switch (requestType) {
            case 6:
                if(cur_type==TYPE_ADD_ADMIN) {
                    // New admins go in at index 0, so the -1 placeholder stays last. Every row
                    // except the placeholder, old and new alike, is then set to type 1 and saved.
                    data.addAll(0,newAdmin);
                    for(GroupMemberInfo m:data){
                        if(m.type!=-1){
                            m.type = 1;
                            GroupMemberDao.updateGroupMember(m);
                        }
                    }

                    // Names are joined with commas and the trailing comma is cut off. For example,
                    // "A" and "B" give "A,B," and then "A,B". An empty newAdmin leaves the body
                    // empty.
                    String body="";
                    for(GroupMemberInfo m:newAdmin) {
                        body += m.getEmpl_name() + ",";
                    }
                    if(body.length()>0) {
                        body = body.substring(0,body.length()-1);
                    }
                    MessageProto.NoticeMessage.Builder notice = MessageProto.NoticeMessage.newBuilder();
                    notice.setBody(body);
                    notice.setType(MessageProto.MsgNoticeType.GroupAddAdmin);
                    MessageProto.NoticeMessage no = notice.build();
                    sendNotice(1,roomInfo,no);

                    mView.addAdminSuccess();
                }else if(cur_type==TYPE_REMOVE_ADMIN) {
                    // The removed member is saved with type 0. It is not taken out of data here.
                    remAdmin.type = 0;
                    GroupMemberDao.updateGroupMember(remAdmin);


                    MessageProto.NoticeMessage.Builder notice = MessageProto.NoticeMessage.newBuilder();
                    notice.setBody(remAdmin.empl_name);
                    notice.setType(MessageProto.MsgNoticeType.GroupRemoveAdmin);
                    MessageProto.NoticeMessage no = notice.build();
                    sendNotice(1,roomInfo,no);

                    mView.remAdminSuccess();
                }
                break;


        }
    }
}
