/*
 * Pages through branch clients, twenty per request, and appends each page's rows to the list
 * behind the adapter. page_num is the page being requested, and loaded_page is the last page that
 * actually added rows. onRefresh resets both and empties the list; onLoadMore derives the next
 * page from loaded_page; getData sends the request for page_num with the stored account level. A
 * session timeout re-sends the request for the current page_num.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.ClientInfo;
import com.gardevik.api.result.ClientListResult;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.ClientModel;
import com.gardevik.glodonmain.sales.view.adapter.ClientListAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IBranchClientView;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 客户列表操作，如下拉刷新、上拉加载更多数据接口获取
 */
public class BranchClientPresenter extends AbsListPresenter<IBranchClientView> {

    private ArrayList<ClientInfo> data;
    public ClientListAdapter adapter;

    /**
     * The page that getData and retries send; it starts at 1.
     */
    private int page_num=1;
    // Last page whose rows were added; 0 when none.
    private int loaded_page=0;

    public BranchClientPresenter(Context mContext, Activity _activity, IBranchClientView _IView) {
        super(mContext, _activity, _IView);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                // Entries added by getData are Class objects, so classType is Class itself and
                // matches ClientModel.class.getClass(); each such entry re-sends the request for
                // page_num.
                Class classType=retryList.pollFirst().getClass();
                if(classType.equals(ClientModel.class.getClass())){
                    ClientModel.getClient(ClientModel.BRANCH_CLIENT, 20, page_num, "", 0f, 0.0, 0.0, AppInfoUtils.getInstance().getString("account_level"), this);
                }
            } while (retryList.size() > 0);
        }
    }

    public void initData() {
        data=new ArrayList<>();
        adapter=new ClientListAdapter(mContext,data,1,itemClickListener,itemLongClickListener);
    }

    public void getData() {
        if(retryList==null) retryList=new LinkedList<>();
        // Earlier entries are cleared here, so a retry re-issues only the latest request.
        retryList.clear();
        retryList.add(ClientModel.class);
        ClientModel.getClient(ClientModel.BRANCH_CLIENT, 20, page_num, "", 0f, 0.0, 0.0, AppInfoUtils.getInstance().getString("account_level"), this);
    }

    public void onRefresh() {
        page_num=1;
        // Resetting loaded_page to 0 means that if this refresh returns no rows, the next
        // onLoadMore asks for page 1.
        loaded_page=0;
        data.clear();
        getData();
    }

    public void onLoadMore() {
        // Asks for the page after the last one that loaded, so a failed page is asked for again.
        page_num=loaded_page+1;
        getData();
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        if(obj instanceof ClientListResult){
            ClientListResult result=(ClientListResult)obj;
            // Only a positive size appends rows and advances loaded_page. A size of 0 calls
            // OnLoadComplete on any page, while a negative size does so only after page 1.
            if(result.size>0){
                data.addAll(result.listdata);
                loaded_page=page_num;
                mView.finish_load();
            }else if(result.size==0 || page_num>1){
                mView.OnLoadComplete();
            }
        }
    }
}
