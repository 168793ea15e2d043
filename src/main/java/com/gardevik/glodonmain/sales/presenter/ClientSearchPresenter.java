/*
 * Searches clients by keyword and shows the matching companies in a SearchAdapter list. initData
 * must run before search, because search clears the list that the adapter was built on and
 * onSuccess fills that same list. search stores the keyword and queues ClientModel.class in
 * retryList, so retryOnSessionTimeOut can replay the same query after a session timeout. Results
 * arrive through onSuccess, which appends them and tells the view that loading has ended.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.gardevik.api.result.ClientCompanyListResult;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.ClientModel;
import com.gardevik.glodonmain.platform.view.adapter.SearchAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IClientSearchView;

import java.util.ArrayList;
import java.util.LinkedList;

public class ClientSearchPresenter extends AbsListPresenter<IClientSearchView> {
    private String keyword;
    public String hint;

    public ClientSearchPresenter(Context mContext, Activity mActivity, IClientSearchView mViews) {
        super(mContext, mActivity, mViews);
        hint = mActivity.getIntent().getStringExtra("hint");
    }

    @Override
    protected void retryOnSessionTimeOut() {
        // Drains the queue. For a class literal such as the one search queues, both sides of the
        // comparison are Class.class, so each such entry re-runs the search with the last stored
        // keyword.
        if (retryList != null && retryList.size() > 0) {
            do {
                Object obj = retryList.pollFirst();
                if (obj.getClass().equals(ClientModel.class.getClass())) {
                    ClientModel.getClientInfoList(keyword, this);
                }
            } while (retryList.size() > 0);
        }
    }

    private ArrayList<Object> data;
    public SearchAdapter adapter;

    public void initData() {
        data = new ArrayList<>();
        adapter = new SearchAdapter(mContext, data, itemClickListener, itemLongClickListener);
        adapter.setItem_type(36);
    }

    public void search(String keyword) {
        this.keyword = keyword;
        // Null or empty input sends no request, but the view is still told that loading finished
        // so its refresh indicator stops.
        if (TextUtils.isEmpty(keyword)){
            GardeVikToast.getInstance().makeText(mContext, "请输入客户名或简称后搜索",
                    Toast.LENGTH_SHORT).show();
            mView.finish_load();
        } else {
            if (retryList == null)
                retryList = new LinkedList<>();
            // Clearing before adding keeps one pending replay per search, and clearing data drops
            // the previous results before the new ones are appended.
            retryList.clear();
            retryList.add(ClientModel.class);
            data.clear();
            ClientModel.getClientInfoList(keyword, this);
        }
    }

    @Override
    public void onSuccess(Object s) {
        super.onSuccess(s);
        if (s instanceof ClientCompanyListResult) {
            ClientCompanyListResult result = (ClientCompanyListResult) s;
            // A null or empty list leaves the earlier clear in effect, so the list shows nothing
            // and a hint asks the user to search again or type the name below.
            if (result.listdata != null && result.listdata.size() > 0) {
                data.addAll(result.listdata);
            } else {
                GardeVikToast.getInstance().makeText(mContext, "未搜到客户，请重新输入或在下方填写客户名称",
                        Toast.LENGTH_SHORT).show();
            }
            mView.finish_load();
        }
    }
}
