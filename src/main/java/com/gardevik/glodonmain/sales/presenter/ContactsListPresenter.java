/*
 * Lists contacts page by page, either all contacts or those of one client account, and lets the
 * user add or remove contacts of that account or set its primary contact. Flags and the account
 * come from intent extras. initData must run before any load, because onRefresh, onLoadMore and
 * onSuccess all work on the list the adapter wraps. Each request records an int code in retryList
 * so retryOnSessionTimeOut can resend it with the current page number and the last built
 * parameters. onSuccess appends list pages, regrouping client contacts under section rows, and
 * reports write results through mView.success.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.ContactsInfo;
import com.gardevik.api.result.ContactsListResult;
import com.gardevik.api.result.LoginResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.ClientModel;
import com.gardevik.glodonmain.model.ContactsModel;
import com.gardevik.glodonmain.sales.view.adapter.ContactsListAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IContactsListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class ContactsListPresenter extends AbsListPresenter<IContactsListView> {
    public boolean isBIM;
    public boolean is_hongYe;
    public boolean is_visit;
    public boolean is_business;
    public boolean is_order;
    public boolean is_modify;
    public String account_id;
    public String account_name;

    /**
     * Codes queued in retryList; each one maps to the request that retryOnSessionTimeOut resends.
     */
    private final int CHANGE_CONTACTS = 1;
    private final int DATE_CONTACTS = 2;
    private final int DATE_CLIENT_CONTACTS = 3;
    private final int ADD_CONTACTS = 4;
    private final int REMOVE_CONTACTS = 5;

    public ContactsListPresenter(Context mContext, Activity mActivity, IContactsListView mViews) {
        super(mContext, mActivity, mViews);
        isBIM = mActivity.getIntent().getBooleanExtra("is_bim", false);
        is_hongYe = mActivity.getIntent().getBooleanExtra("is_hongye", false);
        is_visit = mActivity.getIntent().getBooleanExtra("is_visit", false);
        is_business = mActivity.getIntent().getBooleanExtra("is_business", false);
        is_order = mActivity.getIntent().getBooleanExtra("is_order", false);
        is_modify = mActivity.getIntent().getBooleanExtra("is_modify", false);
        account_id = mActivity.getIntent().getStringExtra("account_id");
        account_name = mActivity.getIntent().getStringExtra("account_name");
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                int type = (int) retryList.pollFirst();
                if (DATE_CONTACTS == type) {
                    ContactsModel.getContactsList(null, null, 20, page_num, this);
                } else if (DATE_CLIENT_CONTACTS == type) {
                    ClientModel.getClientContactsList(account_id, null, null, 20, page_num, this);
                } else if (CHANGE_CONTACTS == type) {
                    ClientModel.setMainContacts(parameters, this);
                } else if (ADD_CONTACTS == type) {
                    ClientModel.setClientContacts(parameters, this);
                } else if (REMOVE_CONTACTS == type) {
                    ClientModel.setClientContacts(parameters, this);
                }
            } while (retryList.size() > 0);
        }
    }

    private ArrayList<ContactsInfo> data;
    public ContactsListAdapter adapter;

    private int page_num = 1;
    // Last page whose rows were added; 0 when none.
    private int loaded_page = 0;

    public void initData() {
        data = new ArrayList<>();
        adapter = new ContactsListAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    /**
     * Starts over at page 1 with nothing loaded, and clears the old rows before the first page
     * arrives.
     */
    public void onRefresh() {
        page_num = 1;
        loaded_page = 0;
        data.clear();
        getData();
    }

    /**
     * Asks for the page after the last one that returned rows. If a request brings nothing,
     * loaded_page stays the same and the next call asks for that page again.
     */
    public void onLoadMore() {
        page_num = loaded_page + 1;
        getData();
    }

    public void getData() {
        if (retryList == null)
            retryList = new LinkedList<>();
        retryList.clear();
        // A non-null account id loads that client's contacts, otherwise all contacts are loaded;
        // both requests use 20 rows per page.
        if (account_id != null) {
            retryList.add(DATE_CLIENT_CONTACTS);
            ClientModel.getClientContactsList(account_id, null, null, 20, page_num, this);
        } else {
            retryList.add(DATE_CONTACTS);
            ContactsModel.getContactsList(null, null, 20, page_num, this);
        }
    }

    public boolean isChange;

    public void ChangeConfirm() {
        if (retryList == null)
            retryList = new LinkedList<>();
        retryList.add(CHANGE_CONTACTS);
        parameters = new HashMap<>();
        parameters.put("accnt_id", account_id);
        // select_info must already be set through ChangePrimaryContacts with a non-null contact.
        parameters.put("contact_id", select_info.contactId);
        ClientModel.setMainContacts(parameters, this);
    }

    public ContactsInfo select_info;

    /**
     * Marks only the given instance as selected, compared by reference, and clears all others;
     * null clears every row.
     */
    public void ChangePrimaryContacts(ContactsInfo select_info) {
        if (select_info != null) {
            this.select_info = select_info;
            for (ContactsInfo info : data) {
                if (info == select_info) {
                    info.setSelect(true);
                } else {
                    info.setSelect(false);
                }
            }
        } else {
            for (ContactsInfo info : data) {
                info.setSelect(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private boolean isRemove;

    public void addContacts(String contactId) {
        isRemove = false;
        if (retryList == null)
            retryList = new LinkedList<>();
        retryList.add(ADD_CONTACTS);
        parameters = new HashMap<>();
        parameters.put("accnt_id", account_id);
        parameters.put("contact_id", contactId);
        parameters.put("action", "添加");
        ClientModel.setClientContacts(parameters, this);

    }

    public void removeContacts(String contactId) {
        isRemove = true;
        if (retryList == null)
            retryList = new LinkedList<>();
        retryList.add(REMOVE_CONTACTS);
        parameters = new HashMap<>();
        parameters.put("accnt_id", account_id);
        parameters.put("contact_id", contactId);
        parameters.put("action", "删除");
        ClientModel.setClientContacts(parameters, this);
    }

    private HashMap<String, String> parameters;

    @Override
    public void onSuccess(Object s) {
        super.onSuccess(s);
        if (s instanceof ContactsListResult) {
            ContactsListResult result = (ContactsListResult) s;
            // Without an account id, rows are appended in the order they arrive.
            if (result.listdata.size() > 0) {
                if (TextUtils.isEmpty(account_id)) {
                    data.addAll(result.listdata);
                } else {
                    // Client contacts are regrouped on every page. The existing rows and the new
                    // page are merged, the two section rows are skipped, and the list is rebuilt
                    // as a primary header, the primary contacts, then an other header and the
                    // contacts whose primaryFlg is N. For example, [primary header, A(Y), other
                    // header, B(N)] plus a page [C(N)] becomes [primary header, A, other header,
                    // B, C].
                    ArrayList<ContactsInfo> all_list = new ArrayList<>(data);
                    all_list.addAll(result.listdata);
                    data.clear();
                    //主联系人
                    ContactsInfo info = new ContactsInfo();
                    info.primaryFlg = "主联系人";
                    data.add(info);
                    ArrayList<ContactsInfo> primary_list = new ArrayList<>();
                    ArrayList<ContactsInfo> other_list = new ArrayList<>();
                    for (ContactsInfo info1 : all_list) {
                        if ("主联系人".equals(info1.primaryFlg) || "其他联系人".equals(info1.primaryFlg)) {
                            continue;
                        }
                        //非主联系人
                        if (info1.primaryFlg.equals("N")) {
                            other_list.add(info1);
                        } else {
                            primary_list.add(info1);
                        }
                    }
                    data.addAll(primary_list);
                    // The other-contacts header is added only when at least one such contact
                    // exists, while the primary header is always present.
                    if (other_list.size() > 0) {
                        ContactsInfo info1 = new ContactsInfo();
                        info1.primaryFlg = "其他联系人";
                        data.add(info1);
                        data.addAll(other_list);
                    }
                }
                // Recorded only when the page had rows, so onLoadMore moves past it.
                loaded_page = page_num;

                mView.finish_load();
            } else {
                int page_size = result.listdata.size();
                // An empty page after the first means there is no more data, while an empty first
                // page just ends loading.
                if (page_num > 1) {
                    mView.OnLoadComplete();
                } else {
                    mView.finish_load();
                }
            }
        } else if (s instanceof BaseResult && !(s instanceof LoginResult)) {
            // Non-list replies are write results. isChange takes precedence over isRemove when
            // choosing the message, and isRemove holds whatever the last add or remove call set.
            if (isChange)
                mView.success("更改主联系人成功");
            else if (isRemove)
                mView.success("删除联系人成功");
            else mView.success("添加联系人成功");
        }

    }
}
