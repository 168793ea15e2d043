/*
 * Drives a form screen for creating or editing one invoice office. The constructor reads the
 * record, account id and CPQ flag from the launching intent. initData wires a shared row list into
 * the adapter, and getData fills that list with a header row and seven field rows. save reads
 * those rows back by position into a parameter map and sends it to the CPQ or the CRM model, with
 * this presenter as the callback. The map and a retry marker are kept so retryOnSessionTimeOut can
 * resend the same request, and onSuccess tells the view the record was saved.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.CrmInvoiceOfficeInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.result.LoginResult;
import com.gardevik.common.entity.BaseInfo;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.CPQInvoiceModel;
import com.gardevik.glodonmain.model.CrmInvoiceModel;
import com.gardevik.glodonmain.sales.view.activity.InvoiceOfficeDetailActivity;
import com.gardevik.glodonmain.sales.view.adapter.CrmInvoiceOfficeDetailAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IInvoiceOfficeDetailView;
import com.gardevik.glodonmain.utils.CheckMajorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class InvoiceOfficeDetailPresenter extends AbsListPresenter<IInvoiceOfficeDetailView> {
    /**
     * True when the intent carried no record, so a new office is being created and no row is
     * prefilled; the adapter is told the same in initData.
     */
    public boolean is_create;
    public boolean isCPQ;
    private String account_id;
    public CrmInvoiceOfficeDetailAdapter adapter;
    private ArrayList<ItemInfo> data;
    public CrmInvoiceOfficeInfo info;
    /**
     * Set only by the CPQ branch of save when a record exists; it chooses update over create there
     * and again in retryOnSessionTimeOut.
     */
    private boolean isEdit;
    /**
     * Built fresh by each save and kept so a session-timeout retry resends the same values.
     */
    private HashMap<String, String> parameters;

    public InvoiceOfficeDetailPresenter(Context context, Activity activity, IInvoiceOfficeDetailView iInvoiceOfficeDetailView) {
        super(context, activity, iInvoiceOfficeDetailView);
        this.isEdit = false;
        this.info = (CrmInvoiceOfficeInfo) activity.getIntent().getSerializableExtra("value_info");
        this.account_id = activity.getIntent().getStringExtra("account_id");
        this.isCPQ = activity.getIntent().getBooleanExtra("is_cpq", false);
        this.is_create = this.info == null;
    }

    public void initData() {
        this.data = new ArrayList();
        // The adapter and presenter share this list, so rows that getData adds appear through the
        // adapter. initData must run before getData, which would otherwise add to a null list.
        this.adapter = new CrmInvoiceOfficeDetailAdapter(this.mContext, this.data, this.itemClickListener, this.itemLongClickListener);
        this.adapter.setIs_create(this.is_create);
    }

    /**
     * Row order is a contract with save, which reads data.get(1) through data.get(7). Index 0 is
     * the type-1 header, then office name, taxpayer code, address, phone, email, bank and account
     * number. Adding or reordering rows here shifts every value save sends.
     */
    public void getData() {
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.type = 1;
        this.data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "开票单位";
        String str = "";
        // Each field is prefilled from info when editing; on create info is null and the row gets
        // no existing value.
        itemInfo.value = this.info != null ? this.info.getAccnt_name() : str;
        itemInfo.hint = "请输入开票单位";
        itemInfo.major = true;
        this.data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "社会诚信代码";
        itemInfo.value = this.info != null ? this.info.getTaxpayer_id() : str;
        itemInfo.hint = "请输入社会诚信代码";
        itemInfo.major = true;
        this.data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "地址";
        itemInfo.value = this.info != null ? this.info.getAddress() : str;
        itemInfo.hint = "请输入地址";
        itemInfo.major = true;
        this.data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "电话";
        itemInfo.value = this.info != null ? this.info.getCell_phone() : str;
        itemInfo.hint = "请输入电话";
        itemInfo.major = true;
        this.data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "邮箱";
        itemInfo.value = this.info != null ? this.info.getEmail() : str;
        itemInfo.hint = "请输入邮箱";
        // The email row is the only field row here not flagged major.
        this.data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "开户行";
        itemInfo.value = this.info != null ? this.info.getBank() : str;
        itemInfo.hint = "请输入开户行";
        itemInfo.major = true;
        this.data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.title = "开户账号";
        if (this.info != null) {
            // str is reused from the earlier rows, so it is replaced only when info exists.
            str = this.info.getBank_acnt_num();
        }
        itemInfo.value = str;
        itemInfo.hint = "请输入开户账号";
        itemInfo.major = true;
        this.data.add(itemInfo);
        this.mView.finish_load();
    }

    public void save() {
        if (this.retryList == null) {
            this.retryList = new LinkedList();
        }
        // One marker stands for the save request, whether the CPQ or the CRM model ends up being
        // called.
        this.retryList.push(CrmInvoiceModel.class);
        this.parameters = new HashMap();
        // If the check fails, nothing is sent, the entry pushed above is removed and the loading
        // dialog is dismissed.
        if (CheckMajorUtils.CheckItemInfo(this.mContext, this.data)) {
            // Both branches send the same row values under different keys. CPQ uses crm_accnt_id,
            // cellphone and bank_accnt_num and adds creator and updater names; CRM uses
            // account_id, cell_phone and bank_acnt_num.
            if (this.isCPQ) {
                if (this.info != null) {
                    this.isEdit = true;
                    // Having an id makes this an edit, which routes to updateOfficeDetail below
                    // and in retries.
                    this.parameters.put("id", this.info.getId());
                }
                this.parameters.put("created_by", MainApplication.userInfo.empl_name);
                this.parameters.put("last_upd_by", MainApplication.userInfo.empl_name);
                this.parameters.put("crm_accnt_id", this.account_id);
                this.parameters.put("accnt_name", this.data.get(1).value);
                this.parameters.put("taxpayer_id", this.data.get(2).value);
                this.parameters.put("address", this.data.get(3).value);
                this.parameters.put("cellphone", this.data.get(4).value);
                this.parameters.put("email", this.data.get(5).value);
                this.parameters.put("bank", this.data.get(6).value);
                this.parameters.put("bank_accnt_num", this.data.get(7).value);
                if (this.isEdit) {
                    CPQInvoiceModel.updateOfficeDetail(this.parameters, this);
                } else {
                    CPQInvoiceModel.setOfficeDetail(this.parameters, this);
                }
            } else {
                // This branch always calls setOfficeDetail, so an edit differs from a create only
                // by the id key in the map.
                if (this.info != null) {
                    this.parameters.put("id", this.info.getId());
                }
                this.parameters.put("account_id", this.account_id);
                this.parameters.put("account_name", this.data.get(1).value);
                this.parameters.put("taxpayer_id", this.data.get(2).value);
                this.parameters.put("address", this.data.get(3).value);
                this.parameters.put("cell_phone", this.data.get(4).value);
                this.parameters.put("email", this.data.get(5).value);
                this.parameters.put("bank", this.data.get(6).value);
                this.parameters.put("bank_acnt_num", this.data.get(7).value);
                CrmInvoiceModel.setOfficeDetail(this.parameters, this);
            }
        } else {
            this.retryList.pop();
            ((InvoiceOfficeDetailActivity) this.mActivity).dismissLoadingDialog();
        }
    }

    protected void retryOnSessionTimeOut() {
        // Drains retryList, resending the save for each CrmInvoiceModel marker with the stored
        // parameters and the same CPQ and edit choice that save made.
        if (this.retryList != null && this.retryList.size() > 0) {
            do {
                Class cls = (Class) this.retryList.pollFirst();
                // Classes are compared by simple name.
                if (cls != null && cls.getSimpleName().equals(CrmInvoiceModel.class.getSimpleName())) {
                    if (this.isCPQ) {
                        if (this.isEdit) {
                            CPQInvoiceModel.updateOfficeDetail(this.parameters, this);
                        } else {
                            CPQInvoiceModel.setOfficeDetail(this.parameters, this);
                        }
                    } else {
                        CrmInvoiceModel.setOfficeDetail(this.parameters, this);
                    }
                }
            } while (this.retryList.size() > 0);
        }
    }

    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        // Any BaseInfo result except a LoginResult counts as a finished save, so a LoginResult
        // never triggers saved().
        if ((obj instanceof BaseInfo) && !(obj instanceof LoginResult)) {
            this.mView.saved();
        }
    }
}
