/*
 * Lists the user's invoice companies from InvoiceModel.getCompanyList as ItemInfo rows, followed
 * by an entry for adding a new one, and deletes a company on request. getData fetches the list,
 * and onRefresh clears it first because parsing appends. deleteCompany remembers the row so that
 * onSuccess can remove it from the list once the reply arrives. The last request kind is queued in
 * the inherited retryList, so a session-timeout retry can repeat either the fetch or the delete.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.CompanyInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.result.CompanyListResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.InvoiceModel;
import com.gardevik.glodonmain.staff.view.adapter.CompanyListAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.ICompanyListView;

import java.util.ArrayList;
import java.util.LinkedList;

public class CompanyListPresenter extends AbsListPresenter<ICompanyListView> {

    private ArrayList<ItemInfo> data;
    public CompanyListAdapter adapter;

    /**
     * Taken from the launching Intent's is_change extra, false when the extra is absent.
     */
    public boolean isChange;

    /**
     * Tags queued in retryList that name the last request sent.
     */
    private final static int GET_LIST = 1, DELETE_COMPANY = 2;

    /**
     * Row being deleted; kept so that the retry and the success handler can use it, and reset to
     * null after a delete reply.
     */
    private ItemInfo delete_info;

    public CompanyListPresenter(Context mContext, Activity mActivity, ICompanyListView mView) {
        super(mContext, mActivity, mView);
        isChange = mActivity.getIntent().getBooleanExtra("is_change", false);
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new CompanyListAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        if (null == retryList) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(GET_LIST);

        InvoiceModel.getCompanyList(this);
    }

    public void onRefresh() {
        data.clear();
        getData();
    }

    public void deleteCompany(ItemInfo info) {
        delete_info = info;

        if (null == retryList) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(DELETE_COMPANY);

        // The request uses the row's id, which parseList set from invoice_unit_id.
        InvoiceModel.deleteCompany(delete_info.id, this);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (null != retryList && retryList.size() > 0) {
            do {
                Integer object = (Integer) retryList.pollFirst();
                if (GET_LIST == object) {
                    InvoiceModel.getCompanyList(this);
                } else if (DELETE_COMPANY == object) {
                    InvoiceModel.deleteCompany(delete_info.id, this);
                }
            } while (retryList.size() > 0);
        }
    }

    private void parseList(ArrayList<CompanyInfo> list) {
        // Each company row has type 2, the name as its title, invoice_unit_id as its id, unit_flag
        // as its object and an arrow; value is filled only for the company marked as default.
        for (CompanyInfo info : list) {
            ItemInfo itemInfo = new ItemInfo();
            itemInfo.type = 2;
            itemInfo.title = info.unit_name;
            itemInfo.id = info.invoice_unit_id;
            itemInfo.object = info.unit_flag;
            if ("Y".equals(info.is_default)) {
                itemInfo.value = "默认";
            }
            itemInfo.arrow = true;
            data.add(itemInfo);
        }

        // Trailing entry for adding a new company
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.type = 8;
        itemInfo.title = "添加新单位";
        data.add(itemInfo);
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        if (object instanceof CompanyListResult) {
            CompanyListResult result = (CompanyListResult) object;
            parseList(result.listdata);
            mView.finish_load();
        } else if (object instanceof BaseResult) {
            // Removes the row given to deleteCompany; the null check covers a BaseResult that
            // arrives with no delete pending.
            if (delete_info != null) {
                data.remove(delete_info);
            }
            mView.delete_success();
            delete_info = null;
        }
    }
}
