/*
 * Shows a client's account details as four rows and sends a new security phone number for that
 * account. getData builds the rows from the client_info and value_info intent extras. confirm
 * reads the new number from the fourth row and sends it with newInfo's id through
 * NewClientModel.updateAccountMobile. onSuccess passes a success result on to the view.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.ClientInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.NewClientInfo;
import com.gardevik.api.result.LoginResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.NewClientModel;
import com.gardevik.glodonmain.sales.view.adapter.ClientDetailAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IModifyPasswordView;

import java.util.ArrayList;
import java.util.LinkedList;

public class ModifyPasswordPresenter extends AbsListPresenter<IModifyPasswordView> {
    public ClientInfo info;
    public NewClientInfo newInfo;
    private ArrayList<ItemInfo> data;
    public ClientDetailAdapter adapter;
    public String account_id;
    public ItemInfo curItemInfo;
    public int curPosition;
    public String curMobile;

    public ModifyPasswordPresenter(Context context, Activity activity, IModifyPasswordView mViews) {
        super(context, activity, mViews);
        // getData reads info.party_name, so client_info must be present. newInfo may be null for
        // display, but confirm needs it for getId.
        this.account_id = activity.getIntent().getStringExtra("account_id");
        this.info = (ClientInfo) activity.getIntent().getSerializableExtra("client_info");
        this.newInfo = (NewClientInfo) activity.getIntent().getSerializableExtra("value_info");
        curMobile = "";
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new ClientDetailAdapter(mContext, data, itemClickListener, itemLongClickListener);
        adapter.setClient_type(256);
        adapter.setModify(true);
    }

    public void getData() {
        data.clear();
        ItemInfo item;
        //客户名称
        item = new ItemInfo();
        item.title = "客户名称";
        item.value = info.party_name;
        item.type = 2;
        data.add(item);

        //企业账号
        item = new ItemInfo();
        item.title = "企业账号";
        // Shows "无" when newInfo is missing or its username is empty; the old phone row uses the
        // same fallback.
        item.value = (newInfo != null && !TextUtils.isEmpty(newInfo.getUsername())) ? newInfo.getUsername() : "无";
        item.type = 2;
        data.add(item);

        //旧手机号
        item = new ItemInfo();
        item.title = "旧密保手机号";
        item.value = (newInfo != null && !TextUtils.isEmpty(newInfo.getPasswordMobile())) ? newInfo.getPasswordMobile() : "无";
        item.type = 2;
        data.add(item);

        // confirm and the retry read data.get(3).value, so the new-number row must stay fourth in
        // this list.
        item = new ItemInfo();
        item.title = "新密保手机号";
        item.value = "";
        item.arrow = true;
        item.type = 2;
        data.add(item);

        adapter.notifyDataSetChanged();
    }

    public void confirm() {
        if (retryList == null)
            retryList = new LinkedList<>();
        // The list is cleared first so that only this one pending update can be retried.
        retryList.clear();
        retryList.push(NewClientModel.class);
        NewClientModel.updateAccountMobile(data.get(3).value, newInfo.getId(), this);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Class object = (Class) retryList.pollFirst();
                // Tags are matched by simple class name, ignoring case.
                if (object.getSimpleName().equalsIgnoreCase(NewClientModel.class.getSimpleName())) {
                    NewClientModel.updateAccountMobile(data.get(3).value, newInfo.getId(), this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        // LoginResult objects are left out, even when they are BaseResult instances; any other
        // BaseResult reaches the view's success callback.
        if (object instanceof BaseResult && !(object instanceof LoginResult)) {
            mView.onSuccess();
        }
    }
}
