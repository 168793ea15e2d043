/*
 * Loads the invoice offices of one account and tracks which one is selected. The account id, CPQ
 * flag and any preselected record come from the launching intent. getData clears the shared list
 * and asks the CPQ or CRM model; onSuccess marks rows equal to selectInfo and appends them;
 * selectOffice moves the selection as rows are tapped. selectInfo and each row's is_select flag
 * are kept in step, with records compared by equals.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.CrmInvoiceOfficeInfo;
import com.gardevik.api.result.CrmInvoiceOfficeListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.CPQInvoiceModel;
import com.gardevik.glodonmain.model.CrmInvoiceModel;
import com.gardevik.glodonmain.sales.view.activity.InvoiceOfficeListActivity;
import com.gardevik.glodonmain.sales.view.adapter.CrmInvoiceOfficeAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IInvoiceOfficeListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class InvoiceOfficeListPresenter extends AbsListPresenter<IInvoiceOfficeListView> {
    public String account_id;
    public CrmInvoiceOfficeAdapter adapter;
    public boolean isCPQ;
    private ArrayList<CrmInvoiceOfficeInfo> data;
    /**
     * The current selection, or null; seeded from the intent so that loaded rows can be marked as
     * previously chosen.
     */
    public CrmInvoiceOfficeInfo selectInfo;

    public InvoiceOfficeListPresenter(Context context, Activity activity, IInvoiceOfficeListView iInvoiceOfficeListView) {
        super(context, activity, iInvoiceOfficeListView);
        this.isCPQ = activity.getIntent().getBooleanExtra("is_cpq", false);
        this.account_id = activity.getIntent().getStringExtra("account_id");
        this.selectInfo = (CrmInvoiceOfficeInfo) activity.getIntent().getSerializableExtra("value_info");
    }

    public void initData() {
        this.data = new ArrayList();
        this.adapter = new CrmInvoiceOfficeAdapter(this.mContext, this.data, this.itemClickListener, this.itemLongClickListener);
        // The host activity is cast here, so it must be an InvoiceOfficeListActivity.
        this.adapter.setOnClickListener((InvoiceOfficeListActivity) this.mActivity);
    }

    public void getData() {
        if (this.retryList == null) {
            this.retryList = new LinkedList();
        }
        // Clearing first leaves a single marker, so one timeout retry sends one request. Clearing
        // data makes a reload replace the rows rather than append to them.
        this.retryList.clear();
        this.retryList.push(CrmInvoiceModel.class);
        this.data.clear();
        if (this.isCPQ) {
            CPQInvoiceModel.getOfficeList(this.account_id, this);
        } else {
            CrmInvoiceModel.getOfficeList(this.account_id, this);
        }
    }

    public void selectOffice(CrmInvoiceOfficeInfo crmInvoiceOfficeInfo) {
        // Tapping the selected office again clears the selection, and any other tap selects it.
        // For example, with A selected, tapping B sets selectInfo to B and flags only rows equal
        // to B; tapping B again sets selectInfo to null.
        if (this.selectInfo == null || !this.selectInfo.equals(crmInvoiceOfficeInfo)) {
            this.selectInfo = crmInvoiceOfficeInfo;
            Iterator it = this.data.iterator();
            while (it.hasNext()) {
                CrmInvoiceOfficeInfo officeInfo = (CrmInvoiceOfficeInfo) it.next();
                if (officeInfo.equals(crmInvoiceOfficeInfo)) {
                    officeInfo.setIs_select(true);
                } else {
                    officeInfo.setIs_select(false);
                }
            }
            return;
        }
        this.selectInfo = null;
        crmInvoiceOfficeInfo.setIs_select(false);
    }

    protected void retryOnSessionTimeOut() {
        if (this.retryList != null && this.retryList.size() > 0) {
            do {
                Class cls = (Class) this.retryList.pollFirst();
                // Resends the list request for the marker pushed by getData.
                if (cls != null && cls.getSimpleName().equals(CrmInvoiceModel.class.getSimpleName())) {
                    if (this.isCPQ) {
                        CPQInvoiceModel.getOfficeList(this.account_id, this);
                    } else {
                        CrmInvoiceModel.getOfficeList(this.account_id, this);
                    }
                }
            } while (this.retryList.size() > 0);
        }
    }

    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        if (obj instanceof CrmInvoiceOfficeListResult) {
            CrmInvoiceOfficeListResult crmInvoiceOfficeListResult = (CrmInvoiceOfficeListResult) obj;
            if (crmInvoiceOfficeListResult.listdata != null && crmInvoiceOfficeListResult.listdata.size() > 0) {
                // With no selection, the flags are left as the server returned them.
                if (this.selectInfo != null) {
                    Iterator it = crmInvoiceOfficeListResult.listdata.iterator();
                    while (it.hasNext()) {
                        CrmInvoiceOfficeInfo crmInvoiceOfficeInfo = (CrmInvoiceOfficeInfo) it.next();
                        if (crmInvoiceOfficeInfo.equals(this.selectInfo)) {
                            crmInvoiceOfficeInfo.setIs_select(true);
                        } else {
                            crmInvoiceOfficeInfo.setIs_select(false);
                        }
                    }
                }
                this.data.addAll(crmInvoiceOfficeListResult.listdata);
            }
            // Called even for a null or empty list, so the view stops loading with no rows.
            this.mView.finish_load();
        }
    }
}
