/*
 * Loads the members of one group from the local database for a selection screen and reports the
 * ones the user ticked. The constructor reads the group id and three flags from the intent.
 * initData creates the empty lists and the adapter and must run before getData, which filters
 * members into the list the adapter was given. confirm gathers the selected rows into select and
 * tells the view. No network request is made here, and the IM callbacks are empty.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.GroupMemberInfo;
import com.gardevik.api.db.dao.GroupMemberDao;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsIMPresenter;
import com.gardevik.glodonmain.platform.view.adapter.IMGroupMemberAdapter;
import com.gardevik.glodonmain.platform.view.viewImp.IIMGroupMemberView;
import com.quabelix.gardevik.im.error.CommonError;

import java.util.ArrayList;

public class IMGroupMemberPresenter extends AbsIMPresenter<IIMGroupMemberView> {
    public boolean isSingle;
    private ArrayList<GroupMemberInfo> data;
    public ArrayList<GroupMemberInfo> select;
    public IMGroupMemberAdapter adapter;
    public String groupId;
    public boolean noMine;
    public boolean isAll;


    public IMGroupMemberPresenter(Context mContext, Activity mActivity, IIMGroupMemberView mViews) {
        super(mContext, mActivity, mViews);
        groupId =mActivity.getIntent().getStringExtra("group_id");
        isSingle = mActivity.getIntent().getBooleanExtra("is_single_select",false);
        noMine = mActivity.getIntent().getBooleanExtra("is_not_mine",false);
        isAll = mActivity.getIntent().getBooleanExtra("is_all_contacts",false);
    }

    public void initData() {
        data = new ArrayList<>();
        select = new ArrayList<>();
        adapter = new IMGroupMemberAdapter(mContext,data,itemClickListener,itemLongClickListener);
        adapter.setSingle(isSingle);
    }

    public void getData() {
        ArrayList<GroupMemberInfo> members = GroupMemberDao.queryAllGroupMembers(groupId);

        // Filter rules: with isAll, members of type 2 and the current user are dropped. Otherwise,
        // with noMine, only the current user is dropped. Otherwise, only members of type 0 are
        // kept. isAll takes precedence over noMine.
        if(isAll) {
            for(GroupMemberInfo member:members){
                if(member.type==2){
                    continue;
                }
                if(!member.getEmplid().equals(MainApplication.userInfo.emplid)){
                    data.add(member);
                }
            }
        }else {
            if(noMine){
                for(GroupMemberInfo member:members){
                    if(member.getEmplid().equals(MainApplication.userInfo.emplid)){
                        continue;
                    }
                    data.add(member);
                }
            }else {
                for(GroupMemberInfo member:members){
                    if(member.type==0){
                        data.add(member);
                    }
                }
            }
        }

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

    @Override
    protected void onIMRequestError(CommonError error) {

    }

    @Override
    protected void onIMResponse(int requestType, Object... object) {

    }

    public void confirm() {
        // select is cleared first, so calling confirm again does not add duplicates. Selected rows
        // keep their display order.
        select.clear();
        for(GroupMemberInfo member:data){
            if(member.isSelect()){
                select.add(member);
            }
        }
        mView.onConfirm();
    }
}
