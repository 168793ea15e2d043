/*
 * Builds a category list from locally stored auth records under a fixed parent page id, and clears
 * unread messages on request. initData must run before categoryListAdapter is used.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.AuthInfo;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.GlobalModel;
import com.gardevik.glodonmain.model.MessageModel;
import com.gardevik.glodonmain.platform.view.adapter.CategoryListAdapter;
import com.gardevik.glodonmain.platform.view.viewImp.ISalesView;

import java.util.ArrayList;
import java.util.HashMap;

public class SalesPresenter extends AbsListPresenter<ISalesView> {
    public CategoryListAdapter categoryListAdapter;
    private ArrayList<HashMap<String, ArrayList<AuthInfo>>> data;

    public SalesPresenter(Context context, Activity activity, ISalesView iSalesView) {
        super(context, activity, iSalesView);
    }

    @Override
    protected void retryOnSessionTimeOut() {

    }

    public void initData() {
        data = new ArrayList<>();
        // The first query gets one row per category, ordered by category_weight; each category
        // then gets its own query for its items, ordered by weight.
        ArrayList<AuthInfo> category = GlobalModel.queryAuthFromDB(mContext, new String[]{"category_name", "category_id"}, "parent_page_id=?", new String[]{"30000000"}, "category_id", "+category_weight");
        for (AuthInfo item : category) {
            HashMap<String, ArrayList<AuthInfo>> map = new HashMap<>();
            ArrayList<AuthInfo> items = GlobalModel.queryAuthFromDB(mContext, "parent_page_id=? AND category_id=?", new String[]{"30000000", item.category_id}, "+weight");
            // Each category gets its own single-entry map, so two categories with the same name
            // stay as separate list entries.
            map.put(item.category_name, items);
            data.add(map);
        }
        categoryListAdapter = new CategoryListAdapter(mContext, data, itemClickListener, itemLongClickListener);
        categoryListAdapter.setEdit(false);
        categoryListAdapter.setShowDivider(true);
    }

    public void clearMessage(String page_id) {
        // A null or empty page id goes to setUnReadClear; otherwise the page id is passed to
        // setUnReadMessageList.
        if (TextUtils.isEmpty(page_id)) {
            MessageModel.setUnReadClear(this);
        } else {
            MessageModel.setUnReadMessageList(page_id, this);
        }
    }
}
