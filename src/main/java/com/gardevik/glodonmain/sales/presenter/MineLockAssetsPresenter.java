/*
 * Pages the user's locked assets, twenty per page. When the first page returns rows, two fixed
 * rows go in front of them: a type 1 row and a type 6 row of column titles. Every row from the
 * server is set to type 2. page and loadedPage drive refresh and load-more, and retryList lets
 * retryOnSessionTimeOut send the current page again.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.MineLockAssetsInfo;
import com.gardevik.api.result.MineLockAssetsListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.LockAssetsModel;
import com.gardevik.glodonmain.sales.view.adapter.MineLockAssetsAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IMineLockAssetsView;

import java.util.ArrayList;
import java.util.LinkedList;

public class MineLockAssetsPresenter extends AbsListPresenter<IMineLockAssetsView> {
    public MineLockAssetsAdapter adapter;

    private ArrayList<MineLockAssetsInfo> data;

    /**
     * page is the page being asked for; loadedPage is the last page that returned rows, and 0
     * means none yet.
     */
    private int page = 1;

    private int loadedPage = 0;

    public MineLockAssetsPresenter(Context mContext, Activity activity, IMineLockAssetsView mViews) {
        super(mContext, activity, mViews);
    }

    public void initData() {
        data = new ArrayList<MineLockAssetsInfo>();

        adapter = new MineLockAssetsAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        if (retryList == null)
            retryList = new LinkedList<Object>();
        retryList.clear();
        retryList.add(LockAssetsModel.class);
        LockAssetsModel.getMineLockAssetsList(20, page, this);
    }

    /**
     * Adds the two leading rows: an empty type 1 row, then a type 6 row whose fields carry the
     * titles lock number, lock status, lock use and data source. It is called only for page 1,
     * after onRefresh has emptied data, so both rows end up at the top.
     */
    private void init() {
        MineLockAssetsInfo bean = new MineLockAssetsInfo();
        bean.type = 1;
        data.add(bean);

        bean = new MineLockAssetsInfo();
        bean.type = 6;
        bean.lock_num = "锁号";
        bean.lock_status = "锁状态";
        bean.lock_using = "锁用途";
        bean.channel_type = "数据源";
        data.add(bean);
    }

    public void onRefresh() {
        page = 1;
        loadedPage = 0;
        data.clear();
        getData();
    }

    public void onLoadMore() {
        // The next page follows the last page that loaded, so a failed page is asked for again.
        page = loadedPage + 1;
        getData();
    }

    @Override
    protected void retryOnSessionTimeOut() {
        // Every Class entry passes this check, because both sides compare as Class.class. Each one
        // sends the request for the current page again.
        if (retryList != null && retryList.size() > 0)
            do {
                Object object = retryList.pollFirst();
                if (object.getClass().equals(LockAssetsModel.class.getClass())) {
                    LockAssetsModel.getMineLockAssetsList(20, page, this);
                }
            } while (retryList.size() > 0);
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        if (object instanceof MineLockAssetsListResult) {
            MineLockAssetsListResult result = (MineLockAssetsListResult) object;

            if (null != result.listdata && result.listdata.size() > 0) {
                // The leading rows are added only when page 1 has rows, so an empty first page
                // leaves the list empty.
                if (page == 1)
                    init();
                // Server rows are set to type 2 whatever type they arrived with, which keeps them
                // apart from the type 1 and type 6 leading rows.
                for (MineLockAssetsInfo bean : result.listdata)
                    bean.type = 2;
                data.addAll(result.listdata);
                // Recording the page lets onLoadMore ask for the next one. An empty reply leaves
                // loadedPage as it was, so that same page is asked for again.
                loadedPage = page;
                mView.load_finish();
            } else mView.onLoadComplete();
        }
    }
}
