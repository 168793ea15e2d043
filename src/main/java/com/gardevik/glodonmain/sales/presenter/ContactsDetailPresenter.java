/*
 * Shows and edits one contact as a list of labelled rows, loaded from the server or, when creating
 * a contact, prefilled from intent extras. The constructor reads the extras, initData builds the
 * adapter over the row list, and getData either builds the rows locally or requests the detail;
 * onSuccess turns that detail into rows through parseContactsDetail. save reads values back from
 * fixed row positions, validates them and submits them. Request kinds are queued as ints in
 * retryList so retryOnSessionTimeOut can resend them after a session timeout.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.gardevik.api.db.bean.ContactsInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.result.ContactsDetailResult;
import com.gardevik.api.result.LoginResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.ContactsModel;
import com.gardevik.glodonmain.sales.view.adapter.ContactsDetailAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IContactsDetailView;
import com.gardevik.glodonmain.utils.CheckMajorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ContactsDetailPresenter extends AbsListPresenter<IContactsDetailView> {
    private String contacts_id;
    public String account_id;
    private String account_name;
    public boolean isNewContacts;
    public boolean isHongYe;
    public int cur_requestCode;
    /**
     * Row index that setValue writes to; it must point at the target row before setValue is
     * called.
     */
    public int cur_posiiton;
    /**
     * New contacts open directly in edit mode, and initData passes this value to the adapter only
     * once, when the adapter is created.
     */
    public boolean isEdit;

    public ContactsDetailPresenter(Context mContext, Activity mActivity, IContactsDetailView mViews) {
        super(mContext, mActivity, mViews);
        contacts_id = mActivity.getIntent().getStringExtra("contacts_id");
        account_id = mActivity.getIntent().getStringExtra("account_id");
        account_name = mActivity.getIntent().getStringExtra("account_name");
        isNewContacts = mActivity.getIntent().getBooleanExtra("is_create", false);
        isHongYe = mActivity.getIntent().getBooleanExtra("is_hongye", false);
        phone_num = mActivity.getIntent().getStringExtra("phone");
        contacts_name = mActivity.getIntent().getStringExtra("contacts_name");
        if (isNewContacts) {
            isEdit = true;
        }
    }

    /**
     * Codes queued in retryList: retryOnSessionTimeOut resends either the detail request or the
     * parameters map built by the most recent save.
     */
    private final int GET_CONTACTS_DETAIL = 0;
    private final int SET_CONTACTS_DETAIL = 1;
    private HashMap<String, String> parameters;
    private String phone_num;
    private String contacts_name;

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                // Entries are autoboxed ints unboxed here, and the SET branch resends the
                // parameters from the last save.
                int type = (int) retryList.pollFirst();
                if (type == GET_CONTACTS_DETAIL) {
                    ContactsModel.getContactsDetail(contacts_id, this);
                } else if (SET_CONTACTS_DETAIL == type) {
                    ContactsModel.setContactsDetail(parameters, this);
                }
            } while (retryList.size() > 0);
        }
    }

    private ArrayList<ItemInfo> data;
    public ContactsDetailAdapter adapter;

    public void initData() {
        data = new ArrayList<>();
        adapter = new ContactsDetailAdapter(mContext, data, itemClickListener, itemLongClickListener);
        adapter.setEdit(isEdit);
    }


    public void getData() {
        // A new contact has no server record, so its rows come from the account name, contact name
        // and phone passed in the intent, and the view is told that loading finished without any
        // request.
        if (isNewContacts) {
            info = new ContactsInfo();
            info.accntName = account_name;
            info.contact = contacts_name;
            info.phone = phone_num;
            parseContactsDetail();
            mView.finish_load();
            return;
        }
        if (retryList == null)
            retryList = new LinkedList<>();
        retryList.add(GET_CONTACTS_DETAIL);
        ContactsModel.getContactsDetail(contacts_id, this);
    }

    /**
     * Updates the row at cur_posiiton in place, so save later reads the edited value from that
     * same position.
     */
    public void setValue(String value) {
        data.get(cur_posiiton).value = value;
        adapter.notifyDataSetChanged();
    }

    public void save() {
        if (retryList == null)
            retryList = new LinkedList<>();
        // Only the save request stays queued for replay after a session timeout.
        retryList.clear();
        retryList.add(SET_CONTACTS_DETAIL);
        // CheckItemInfo must pass on the rows before the phone is checked; if the list is empty or
        // that check fails, the view is told the save failed and no request is sent.
        if (this.data.size() > 0 && CheckMajorUtils.CheckItemInfo(mContext, this.data)) {
            // Index 5 is the mobile-phone row: parseContactsDetail puts a type-1 item at 0, then
            // name, sex, job title, profession, phone and contact type at 1 to 6.
            if (isChinaPhoneLegal(data.get(5).value)) {
                parameters = new HashMap<>();
                // Only an existing contact sends contact_id, taken from the loaded info.
                if (!isNewContacts)
                    parameters.put("contact_id", info.contactId);
                parameters.put("last_name", this.data.get(1).value);
                parameters.put("sex", this.data.get(2).value);
                parameters.put("job_title", this.data.get(3).value);
                parameters.put("profession", this.data.get(4).value);
                // accnt_id is sent only when an account id is known, either from the intent or
                // from the loaded detail.
                if (!TextUtils.isEmpty(account_id))
                    parameters.put("accnt_id", account_id);
                parameters.put("mobile_phone", this.data.get(5).value);
                parameters.put("category", this.data.get(6).value);

                // QQ is read from the last row, which parseContactsDetail always adds last,
                // whether or not the optional client-name row sits at index 7.
                parameters.put("qq", this.data.get(this.data.size() - 1).value);
                ContactsModel.setContactsDetail(parameters, this);
            } else {
                GardeVikToast.getInstance().makeText(mContext, "您输入的手机号格式不符合！",
                        Toast.LENGTH_SHORT).show();
                mView.save_failed();
            }

        } else {
            mView.save_failed();
        }
    }

    /**
     * 判断是否是手机号
     */
    private boolean isChinaPhoneLegal(String phone) throws PatternSyntaxException {
        // Accepts exactly 11 digits: a leading 1, a second digit from 3 to 9, then 8 more. A
        // 10-digit string, or one whose second digit is 2, fails.
        String regExp = "^((13[0-9])|(15[0-9])|(18[0-9])|(17[0-9])|(14[0-9])|(19[0-9])|(16[0-9]))\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    public ContactsInfo info;

    /**
     * Appends rows to data in the fixed order that save reads back by index; the list is not
     * cleared first, so each call adds a full set.
     */
    private void parseContactsDetail() {
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.type = 1;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.icon_res = R.drawable.ic_contacts;
        itemInfo.color_res = R.color.color_FED45B;
        itemInfo.title = "姓名";
        itemInfo.major = true;
        itemInfo.value = info.contact;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.icon_res = R.drawable.ic_sex;
        itemInfo.color_res = R.color.color_FED45B;
        itemInfo.title = "性别";
        itemInfo.major = true;
        itemInfo.arrow = true;
        itemInfo.value = info.sex;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.icon_res = R.drawable.ic_position;
        itemInfo.color_res = R.color.color_FED45B;
        itemInfo.arrow = true;
        itemInfo.title = "职位";
        itemInfo.major = true;
        itemInfo.value = info.jobTitle;
        data.add(itemInfo);


        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.icon_res = R.drawable.ic_major;
        itemInfo.color_res = R.color.color_FED45B;
        itemInfo.arrow = true;
        itemInfo.last = true;
        itemInfo.major = true;
        itemInfo.title = "专业";
        itemInfo.value = info.profession;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.icon_res = R.drawable.ic_phone;
        itemInfo.color_res = R.color.color_3FE38D;
        itemInfo.phone = true;
        itemInfo.title = "手机号码";
        itemInfo.major = true;
        itemInfo.value = info.phone;
        itemInfo.hint = "请输入手机号";
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.icon_res = R.drawable.ic_contacts_type;
        itemInfo.color_res = R.color.color_3FE38D;
        itemInfo.title = "联系人类型";
        itemInfo.major = true;
        itemInfo.arrow = true;
        itemInfo.value = info.category;
        itemInfo.hint = "请选择联系人类型";
        data.add(itemInfo);

        // The client-name row appears only when the account id is null, which puts it at index 7
        // before QQ; with an account id, QQ sits at index 7 and ends the list.
        if (account_id==null) {
            itemInfo = new ItemInfo();
            itemInfo.type = 2;
            itemInfo.icon_res = R.drawable.ic_contacts_detail;
            itemInfo.color_res = R.color.color_3FE38D;
            itemInfo.title = "客户名称";
            itemInfo.arrow = true;
            itemInfo.value = info.accntName;
            data.add(itemInfo);
        }

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.icon_res = R.drawable.ic_qq;
        itemInfo.color_res = R.color.color_3FE38D;
        itemInfo.last = true;
        itemInfo.title = "QQ";
        itemInfo.hint = "请输入qq号";
        itemInfo.value = info.qq;
        data.add(itemInfo);

    }

    @Override
    public void onSuccess(Object s) {
        super.onSuccess(s);
        if (s instanceof ContactsDetailResult) {
            ContactsDetailResult result = (ContactsDetailResult) s;
            // The loaded record replaces info, and its account id overrides the intent value,
            // which also decides whether the client-name row is built.
            info = result.detail;
            account_id = info.accountId;
            parseContactsDetail();
            mView.finish_load();
        } else if (s instanceof BaseResult && !(s instanceof LoginResult)) {
            mView.save_success();
        }

    }
}
