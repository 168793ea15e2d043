/*
 * Fetches the bid list for the account name in the starting intent and appends the returned bids
 * to the list behind the adapter. initData must run before getData or onRefresh because it creates
 * that list. getData records the request for retry and calls BidModel with this presenter as the
 * callback. onRefresh empties the list before asking again, and onSuccess either appends the
 * results or reports that nothing more came.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.BidInfo;
import com.gardevik.api.result.BidListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.BidModel;
import com.gardevik.glodonmain.sales.view.adapter.BidListAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IBidListView;

import java.util.ArrayList;
import java.util.LinkedList;

public class BidListPresenter extends AbsListPresenter<IBidListView> {

    public BidListAdapter adapter;
    private ArrayList<BidInfo> data;
    private String accnt_name;
    private String accnt_id;

    public BidListPresenter(Context context, Activity mActivity, IBidListView mViews) {
        super(context, mActivity, mViews);
        // Both extras are read once, but requests and retries send only the account name.
        accnt_name=mActivity.getIntent().getStringExtra("account_name");
        accnt_id=mActivity.getIntent().getStringExtra("account_id");
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new BidListAdapter(mContext,data,itemClickListener,itemLongClickListener);
    }

    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(BidModel.class);
        BidModel.getBidList(accnt_name,this);
    }

    public void onRefresh() {
        // Rows are cleared before the request, so the list stays empty until the new result
        // arrives.
        data.clear();
        getData();
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do{
                Object object=retryList.pollFirst();
                // As in getData, the polled entry is a Class object, so the comparison holds and
                // the list request is re-sent with the same account name.
                if(object.getClass().equals(BidModel.class.getClass())){
                    BidModel.getBidList(accnt_name,this);
                }
            }while(retryList.size()>0);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        if (obj instanceof BidListResult) {
            BidListResult result = (BidListResult) obj;
            // A null or empty list calls OnLoadComplete instead of finish_load and leaves the
            // existing rows untouched.
            if(result.listdata!=null && result.listdata.size()>0) {
                data.addAll(result.listdata);
                mView.finish_load();
            }else{
                mView.OnLoadComplete();
            }
        }
    }
}
