/*
 * Shows a customer's visits as a paged list that grows as pages arrive. getData records a retry
 * marker and asks TopModel for page page_num of the account from the intent; onSuccess appends the
 * returned rows and records that page as loaded_page_num. onRefresh resets both counters and
 * clears the list, and onLoadMore asks for the page after the last one loaded.
 * retryOnSessionTimeOut resends the current page request after a session timeout.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.TopVisitInfo;
import com.gardevik.api.result.TopVisitListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.TopModel;
import com.gardevik.glodonmain.sales.view.adapter.TopVisitListAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.ITopVisitListView;

import java.util.ArrayList;
import java.util.LinkedList;

public class TopVisitListPresenter extends AbsListPresenter<ITopVisitListView> {

    public TopVisitListAdapter adapter;
    private ArrayList<TopVisitInfo> data;
    /**
     * page_num is the page most recently requested; loaded_page_num is the last page whose rows
     * were appended, and is 0 before any.
     */
    private int page_num = 1;
    private int loaded_page_num = 0;
    public String accnt_id;

    /**
     * 初始化各种参数
     */
    public TopVisitListPresenter(Context context, Activity activity, ITopVisitListView Views) {
        super(context, activity, Views);
        accnt_id = activity.getIntent().getStringExtra("account_id");
    }

    /**
     * 初始化数据
     */
    public void initData() {
        data = new ArrayList<>();
        adapter = new TopVisitListAdapter(mContext, data, this.itemClickListener, this.itemLongClickListener);
    }

    /**
     * 获取数据
     */
    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<Object>();
        }
        // Only one marker is kept, which is the TopModel class object itself.
        retryList.clear();
        retryList.add(TopModel.class);
        TopModel.getTopVisitList(accnt_id, 20, page_num, this);
    }

    /**
     * 下拉刷新的时候page_num就重新算并且清空数据
     */
    public void onRefresh() {
        page_num = 1;
        loaded_page_num = 0;
        data.clear();
        getData();
    }

    /**
     * 上拉加载就+1就好了
     */
    public void onLoadMore() {
        // The next page follows the last page that loaded, so a failed page is asked for again. A
        // retried request after a timeout asks for the same page again.
        page_num = loaded_page_num + 1;
        getData();
    }

    /**
     * session_timeout 挂起后异常处理
     */
    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {//获取数据被挂起之后自动加载数据
            do {
                Object object = retryList.pollFirst();
                // The marker is a Class, so both sides of the comparison are Class objects and the
                // check passes for it.
                if (object.getClass().equals(TopModel.class.getClass())) {
                    TopModel.getTopVisitList(accnt_id, 20, page_num, this);
                }

            } while (retryList.size() > 0);
        }
    }

    /**
     * 正常情况下的成功回调
     */
    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        if (obj instanceof TopVisitListResult) {
            TopVisitListResult result = (TopVisitListResult) obj;
            // A non-empty page is appended and becomes the loaded page. An empty page calls
            // OnLoadComplete when size is 0 or page_num is above 1. An empty first page with a
            // nonzero size calls neither. For example, an empty page 3 completes the list and
            // leaves loaded_page_num at 2.
            if (result.listdata.size() > 0) {//有数据就填充数据并且展示下拉加载刷新提示
                data.addAll(result.listdata);
                loaded_page_num = page_num;
                mView.finish_load();
            } else if (result.size == 0 || page_num > 1)
            {//如果没有数据了并且是加载的加载部分的时候
                mView.OnLoadComplete();
            }
        }
    }


}
