/*
 * Offers a fixed two-item menu for adding a contact, manual entry or the phone's address book,
 * built locally with no server request.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.sales.view.adapter.ContactsSelectAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IContactsSelectView;

import java.util.ArrayList;

public class ContactsSelectPresenter extends AbsListPresenter<IContactsSelectView> {
    public boolean isBIM;

    public ContactsSelectPresenter(Context mContext, Activity mActivity, IContactsSelectView mViews) {
        super(mContext, mActivity, mViews);
        isBIM = mActivity.getIntent().getBooleanExtra("is_bim", false);
    }

    /**
     * There is nothing to replay after a session timeout, because this presenter sends no
     * requests.
     */
    @Override
    protected void retryOnSessionTimeOut() {
    }

    private ArrayList<ItemInfo> data;
    public ContactsSelectAdapter adapter;
    public void initData() {
        data = new ArrayList<>();
        adapter = new ContactsSelectAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    /**
     * Appends both entries on every call, so calling it twice shows each entry twice; initData
     * must run first.
     */
    public void getData() {
        ItemInfo info = new ItemInfo();
        info.title = "手工录入添加";
        data.add(info);

        info = new ItemInfo();
        info.title = "从手机通讯录";
        data.add(info);

        adapter.notifyDataSetChanged();
    }
}
