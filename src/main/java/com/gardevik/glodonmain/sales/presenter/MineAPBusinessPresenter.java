/*
 * Loads a paged list of APBusinessInfo rows into an adapter-backed list and tracks which page to
 * ask for next. initData must run first so that data and adapter exist. onRefresh resets paging
 * and fetches page one, while onLoadMore asks for the page after the last one added. onSuccess
 * appends each page and tells the view loading finished, and retryOnSessionTimeOut re-sends the
 * pending list request with the current page_num.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.APBusinessInfo;
import com.gardevik.api.result.APBusinessListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.APBusinessModel;
import com.gardevik.glodonmain.sales.view.adapter.APBusinessAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IMineAPBusiness;

import java.util.ArrayList;
import java.util.LinkedList;

public class MineAPBusinessPresenter extends AbsListPresenter<IMineAPBusiness> {
    public MineAPBusinessPresenter(Context mContext, Activity mActivity, IMineAPBusiness mViews) {
        super(mContext, mActivity, mViews);
    }

    private ArrayList<APBusinessInfo> data;
    public APBusinessAdapter adapter;
    /**
     * Becomes true once a response comes back with no rows, and is cleared only by onRefresh.
     */
    public boolean isAll = false;
    private int page_num = 1;
    // Last page whose rows were added; 0 when none.
    private int loaded_page = 0;

    public void initData() {
        data = new ArrayList<>();
        adapter = new APBusinessAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        // Clearing first leaves one retry entry, for the latest request only.
        retryList.clear();
        retryList.add(APBusinessModel.class);
        APBusinessModel.getAPBusinessList("Y", "新建", 20, page_num, this);
    }

    public void onRefresh() {
        page_num = 1;
        loaded_page = 0;
        data.clear();
        isAll = false;
        getData();
    }

    public void onLoadMore() {
        // Built from loaded_page rather than page_num, so a page that failed is asked for again:
        // after pages 1 and 2 load, loaded_page is 2 and each load-more asks for page 3 until a
        // response arrives.
        page_num = loaded_page + 1;
        getData();
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Object object = retryList.pollFirst();
                // Entries are Class objects, and APBusinessModel.class.getClass() is Class as
                // well, so every entry passes this check and re-sends the list request.
                if (!object.getClass().equals(APBusinessModel.class.getClass())) {
                    continue;
                }
                APBusinessModel.getAPBusinessList("Y", "新建", 20, page_num, this);
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        if (object instanceof APBusinessListResult) {
            APBusinessListResult result = (APBusinessListResult) object;
            if (result.listdata.size()==0){
                isAll = true;
            }
            data.addAll(result.listdata);
            // Recorded even for an empty page, so the next load-more moves past it.
            loaded_page = page_num;
            mView.finish_load();
        }
    }
}
