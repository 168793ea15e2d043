/*
 * Shows and edits one invoice company record as a fixed form of seven rows, and saves it or marks
 * it as the default through InvoiceModel. The launching Intent supplies a create flag, a system
 * flag and the record id. In create mode, getData fills the form from an empty CompanyInfo without
 * a request; otherwise it fetches the record, and onSuccess builds the form. save reads the edited
 * values back from rows 1 to 6 of the same list, so it depends on the row order that parseDetail
 * builds. Any other BaseResult reply is reported as a save or, when the system flag is set, as a
 * default change.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.CompanyInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.result.CompanyDetailResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.InvoiceModel;
import com.gardevik.glodonmain.staff.view.adapter.CompanyDetailAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.ICompanyDetailView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class CompanyDetailPresenter extends AbsListPresenter<ICompanyDetailView> {

    /**
     * Form rows in display order. Index 0 is a type-1 row, and indexes 1 to 6 hold name, tax
     * number, address, phone, bank and account, which save reads by position.
     */
    private ArrayList<ItemInfo> data;
    public CompanyDetailAdapter adapter;

    /**
     * isCreate turns on editing in the adapter and skips the fetch; isSystem decides which success
     * callback a write reply triggers.
     */
    public boolean isCreate, isSystem;

    public CompanyInfo info;
    private String unit_id;

    /**
     * Tags queued in retryList that name the last request sent.
     */
    private final static int GET_DETAIL = 1, SET_DETAIL = 2, SET_DEFAULT = 3;

    /**
     * Rebuilt on each call to save.
     */
    private HashMap<String, String> parameters;

    public CompanyDetailPresenter(Context mContext, Activity mActivity, ICompanyDetailView mView) {
        super(mContext, mActivity, mView);
        isCreate = mActivity.getIntent().getBooleanExtra("is_create", false);
        isSystem = mActivity.getIntent().getBooleanExtra("is_system", false);
        unit_id = mActivity.getIntent().getStringExtra("unit_id");
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new CompanyDetailAdapter(mContext, data, itemClickListener, itemLongClickListener);
        adapter.setEdit(isCreate);
    }

    public void getData() {
        // A new record has nothing to load, so an empty CompanyInfo gives rows with blank values
        // and their hints.
        if (isCreate) {
            info = new CompanyInfo();
            parseDetail();
            mView.finish_load();
        } else {
            if (null == retryList) {
                retryList = new LinkedList<>();
            }
            retryList.clear();
            retryList.add(GET_DETAIL);

            InvoiceModel.getCompanyDetail(unit_id, this);
        }
    }

    public void save(boolean isDefault) {
        parameters = new HashMap<>();
        // Without a unit_id the request carries no invoice_unit_id, which is the create case.
        if (!TextUtils.isEmpty(unit_id)) {
            parameters.put("invoice_unit_id", unit_id);
        }
        // Indexes 1 to 6 follow the order parseDetail builds and skip the header row at 0;
        // parseDetail must have run first.
        parameters.put("unit_name", data.get(1).value);
        parameters.put("tax_no", data.get(2).value);
        parameters.put("unit_location", data.get(3).value);
        parameters.put("phone", data.get(4).value);
        parameters.put("bank_name", data.get(5).value);
        parameters.put("bank_no", data.get(6).value);
        // is_default is sent in every save, as "Y" or "N".
        if (isDefault) {
            parameters.put("is_default", "Y");
        } else {
            parameters.put("is_default", "N");
        }
        if (null == retryList) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(SET_DETAIL);

        InvoiceModel.setCompanyDetail(parameters, this);
    }

    public void setDefault() {
        if (null == retryList) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(SET_DEFAULT);

        InvoiceModel.setDefaultInvoice(unit_id, this);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        // Only GET_DETAIL is sent again; SET_DETAIL and SET_DEFAULT entries are removed from the
        // queue without a new request.
        if (null != retryList && retryList.size() > 0) {
            do {
                Integer object = (Integer) retryList.pollFirst();
                if (GET_DETAIL == object) {
                    InvoiceModel.getCompanyDetail(unit_id, this);
                }
            } while (retryList.size() > 0);
        }
    }

    /**
     * Appends rather than replaces, so a second call on the same list would add another seven
     * rows. last is set only on the phone and bank account rows.
     */
    private void parseDetail() {
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.type = 1;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "名　　称";
        itemInfo.value = info.unit_name;
        itemInfo.hint = "请填写公司名称";
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "税　　号";
        itemInfo.value = info.tax_no;
        itemInfo.hint = "请填写税号";
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "单位地址";
        itemInfo.value = info.unit_location;
        itemInfo.hint = "请填写地址";
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "电话号码";
        itemInfo.value = info.phone;
        itemInfo.hint = "请填写电话";
        itemInfo.last = true;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "开户银行";
        itemInfo.value = info.bank_name;
        itemInfo.hint = "请填写银行";
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "银行账户";
        itemInfo.value = info.bank_no;
        itemInfo.hint = "请填写账户";
        itemInfo.last = true;
        data.add(itemInfo);
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        if (object instanceof CompanyDetailResult) {
            CompanyDetailResult result = (CompanyDetailResult) object;
            info = result.detail;
            parseDetail();
            mView.finish_load();
        } else if (object instanceof BaseResult) {
            if (isSystem) {
                mView.default_success();
            } else {
                mView.save_success();
            }
        }
    }
}
