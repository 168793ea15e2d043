/*
 * Drives a paged list of repair history records. initData builds the backing list and its adapter,
 * and it must run before anything else here. onRefresh and onLoadMore set the page number and call
 * getData, which asks RepairModel for 20 records of that page with this presenter as the callback.
 * Before each request, getData leaves a single RepairModel.class marker in retryList so that
 * retryOnSessionTimeOut can resend the same page. onSuccess appends the returned records to the
 * list the adapter shares and tells the view whether rows came or the end was reached.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.InstallInfo;
import com.gardevik.api.result.InstallListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.RepairModel;
import com.gardevik.glodonmain.staff.view.adapter.RepairListAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IRepairHistoryListView;

import java.util.ArrayList;
import java.util.LinkedList;

public class RepairHistoryListPresenter extends AbsListPresenter<IRepairHistoryListView> {
    /**
     * 1-based page index sent to RepairModel; onRefresh resets it to 1 and onLoadMore advances it.
     */
    private int page_num = 1;
    /**
     * Same list instance handed to the adapter, so clearing or appending here changes the
     * adapter's rows without replacing its list.
     */
    private ArrayList<InstallInfo> data;
    public RepairListAdapter adapter;
    public RepairHistoryListPresenter(Context mContext, Activity mActivity, IRepairHistoryListView mViews) {
        super(mContext, mActivity, mViews);
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new RepairListAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        if(retryList == null){
            retryList = new LinkedList<>();
        }
        // Clearing first leaves exactly one marker queued, so a retry repeats only the latest page
        // request.
        retryList.clear();
        retryList.add(RepairModel.class);
        RepairModel.getHistoryList(20, page_num, this);
    }

    public void onRefresh() {
        page_num = 1;
        // Dropping the old rows before page 1 is fetched keeps a refresh from appending duplicates
        // after them.
        data.clear();
        getData();
    }

    public void onLoadMore() {
        // Incremented before the request, so a retry after a timeout asks for this same advanced
        // page.
        page_num ++;
        getData();
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if(retryList != null && retryList.size()  > 0){
            do{
                final Object object = retryList.pollFirst();
                // A marker may be a Class object or an instance; both are reduced to a simple
                // class name and compared with RepairModel's.
                final String name = object instanceof Class ? ((Class<?>) object).getSimpleName() : object.getClass().getSimpleName();
                if(name.equals(RepairModel.class.getSimpleName())){
                    RepairModel.getHistoryList(20, page_num, this);
                }
            }while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object content) {
        super.onSuccess(content);
        if(content instanceof InstallListResult){
            InstallListResult result = (InstallListResult) content;
            // A null or empty page counts as the end of the data, so the view gets OnLoadComplete
            // instead of finish_load.
            if(result.listdata != null && result.listdata.size() > 0){
                data.addAll(result.listdata);
                mView.finish_load();
            }else{
                mView.OnLoadComplete();
            }
        }
    }

}
