/*
 * Loads recharge records 20 per page into one list that it shares with a RechargeRecordAdapter,
 * and tracks a per-record selection flag. initData must run first, because it creates the list
 * that every other method walks. onRefresh or onLoadMore sets the page and getData requests it.
 * onSuccess appends the returned records and remembers the page as loaded, so the next onLoadMore
 * continues after it.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.RechargeRecordInfo;
import com.gardevik.api.result.RechargeRecordListResult;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.RechargeModel;
import com.gardevik.glodonmain.staff.view.adapter.RechargeRecordAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IRechargeInvoiceView;

import java.util.ArrayList;
import java.util.LinkedList;

public class RechargeInvoicePresenter extends AbsListPresenter<IRechargeInvoiceView> {

    public RechargeRecordAdapter adapter;
    /**
     * The adapter holds this same list, so changes to it show once notifyDataSetChanged runs.
     */
    private ArrayList<RechargeRecordInfo> data;

    public final int GET_LIST = 1;
    /**
     * page is the page being requested. loadedPage is the last page that returned rows, and it is
     * 0 before any have loaded.
     */
    private int page = 1;
    private int loadedPage = 0;

    public RechargeInvoicePresenter(Context context, Activity mContext, IRechargeInvoiceView mViews) {
        super(context, mContext, mViews);
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new RechargeRecordAdapter(mContext,data,itemClickListener,itemLongClickListener);
        adapter.setNeedCheck(true);
    }

    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(GET_LIST);
        RechargeModel.getUnApplyRecordList(MainApplication.userInfo.domain_account,MainApplication.userInfo.emplid,page,20,this);
    }

    public void selectAll(){
        for(RechargeRecordInfo info : data){
            info.setSelect(true);
        }
        adapter.notifyDataSetChanged();
    }

    public void clearSelect(){
        for(RechargeRecordInfo info : data){
            info.setSelect(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns true for an empty list, since no record fails the check.
     */
    public boolean isAll(){
        for(RechargeRecordInfo info : data){
            if(!info.isSelect()){
                return false;
            }
        }
        return true;
    }

    /**
     * Returns a new list that holds the same record objects, so a change made through it also
     * changes the records here.
     */
    public ArrayList<RechargeRecordInfo> getSelect(){
        ArrayList<RechargeRecordInfo> select = new ArrayList<>();
        for(RechargeRecordInfo info : data){
            if(info.isSelect()){
                select.add(info);
            }
        }
        return select;
    }

    public void onRefresh() {
        page = 1;
        loadedPage = 0;
        // Clearing before the request means the first page's rows replace, rather than extend, the
        // old ones.
        data.clear();
        getData();
    }

    public void onLoadMore() {
        // page follows the last page that loaded, so a failed page is asked for again, and a
        // timeout retry asks for the same page.
        page = loadedPage + 1;
        getData();
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            while (true) {
                Integer type = (Integer) retryList.pollFirst();
                if (type != null && type == GET_LIST) {
                    // Resends the page currently stored, so a timeout does not skip a page.
                    RechargeModel.getUnApplyRecordList(MainApplication.userInfo.domain_account,MainApplication.userInfo.emplid,page,20,this);
                }
                if (retryList.size() <= 0) {
                    break;
                }
            }
        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if(o instanceof RechargeRecordListResult){
            RechargeRecordListResult result = (RechargeRecordListResult)o;
            // A null or empty page leaves loadedPage unchanged, so the next load asks for the same
            // page again.
            if(result.listdata != null && result.listdata.size() > 0){
                for(RechargeRecordInfo info : result.listdata){
                    // Incoming records start unselected, so isAll turns false after more rows
                    // load.
                    info.setSelect(false);
                    data.add(info);
                }
                loadedPage = page;
                mView.finish_load();
            }else{
                mView.onLoadComplete();
            }
        }
    }
}
