/*
 * Pages through AP business records 20 at a time with a fixed filter and appends each page to the
 * list that backs the adapter. It can also claim ("receive") the record at cur_position. onRefresh
 * resets to page 1 and clears the rows; onLoadMore moves page_num forward by one. Each request
 * queues an int code, so a session-timeout retry can send the latest request again. Any BaseResult
 * reply that is neither a list result nor a LoginResult is reported to the view as a successful
 * receive.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.APBusinessInfo;
import com.gardevik.api.result.APBusinessListResult;
import com.gardevik.api.result.LoginResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.APBusinessModel;
import com.gardevik.glodonmain.sales.view.adapter.APBusinessAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IAPBusinessListView;

import java.util.ArrayList;
import java.util.LinkedList;

public class APBusinessListPresenter extends AbsListPresenter<IAPBusinessListView> {

    private final int DATA_LIST = 1;
    private final int DATA_RECEIVE = 2;

    private ArrayList<APBusinessInfo> data;
    public APBusinessAdapter adapter;
    /**
     * Set by the caller before Receive or receive_success; both index data with it, so it must be
     * within 0..size-1.
     */
    public int cur_position;
    /**
     * Becomes true once a page comes back with no rows; only onRefresh sets it back to false.
     */
    public boolean isAll = false;
    private int page_num =1;
    private String receive_opty_id;

    public APBusinessListPresenter(Context context, Activity activity, IAPBusinessListView views) {
        super(context, activity, views);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if(retryList!=null&&retryList.size()>0){
            do{
                Object object = retryList.pollFirst();
                if(DATA_LIST == (int)object){
                    // Uses the same filter arguments and page size as getData, so the retry
                    // fetches the same page_num.
                    APBusinessModel.getAPBusinessList("N","新建",20,page_num,this);
                }else if(DATA_RECEIVE == (int)object){
                    APBusinessModel.setAPBusinessReceive(receive_opty_id,this);
                }
            }while(retryList.size()>0);
        }
    }

    public void initData() {
        data = new ArrayList<>();

        adapter = new APBusinessAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        if (retryList == null)
            retryList = new LinkedList();
        retryList.clear();
        retryList.add(DATA_LIST);
        APBusinessModel.getAPBusinessList("N","新建",20,page_num,this);
    }

    /**
     * Removes the received row by index and redraws the whole list.
     */
    public void receive_success(){
        data.remove(cur_position);
        adapter.notifyDataSetChanged();
    }

    public void onRefresh() {
        page_num = 1;
        data.clear();
        isAll = false;
        getData();
    }

    /**
     * Nothing here rolls page_num back, so each call moves on one page whatever happened to the
     * previous request.
     */
    public void onLoadMore() {
        page_num ++;
        getData();
    }

    public void Receive(){
        if (retryList == null)
            retryList = new LinkedList();
        retryList.clear();
        retryList.add(DATA_RECEIVE);
        // The id is copied out so that a retry resends the same record even if cur_position
        // changes in the meantime.
        receive_opty_id = data.get(cur_position).opty_id;
        APBusinessModel.setAPBusinessReceive(receive_opty_id,this);
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        if(object instanceof APBusinessListResult){
            APBusinessListResult result = (APBusinessListResult)object;
            // An empty page only sets isAll; the empty list is still added and finish_load is
            // still called.
            if(result.listdata.size()==0){
                isAll = true;
            }
            data.addAll(result.listdata);
            mView.finish_load();
        }else if(object instanceof BaseResult&&!(object instanceof LoginResult)){
            mView.receive_success();
        }
    }

}
