/*
 * Builds the employee-area category list from auth records stored on the device. First-level
 * categories under parent page 20000000 are read, and then each category's second-level pages are
 * read. Each category becomes a one-entry map in data, and CategoryListAdapter displays them.
 * clearMessage clears unread messages for all pages or for a single page. No network request is
 * made, so there is nothing to retry.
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
import com.gardevik.glodonmain.platform.view.viewImp.IStaffView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 员工专区页Presenter
 */
public class StaffPresenter extends AbsListPresenter<IStaffView> {

    public StaffPresenter(Context context, Activity activity, IStaffView mViews) {
        super(context, activity, mViews);
    }

    public CategoryListAdapter categoryListAdapter;

    /**
     * One map per category, each with a single key, the category name, mapped to its pages; list
     * order follows the category query.
     */
    private ArrayList<HashMap<String, ArrayList<AuthInfo>>> data;

    /**
     * 清空消息
     */
    public void clearMessage(String page_id) {
        // A null or empty page_id clears every unread message; otherwise only that page's list is
        // cleared.
        if (TextUtils.isEmpty(page_id)) {
            MessageModel.setUnReadClear(this);
        } else {
            MessageModel.setUnReadMessageList(page_id, this);
        }
    }

    public void initData() {
        data = new ArrayList<>();
        // 获取一级页面
        ArrayList<AuthInfo> category_result = GlobalModel.queryAuthFromDB(mContext
                , new String[]{"category_name", "category_id"}
                , "parent_page_id=?"
                , new String[]{"20000000"}
                , "category_id"
                , "+category_weight");
        // 分类整理二级页面
        for (AuthInfo category : category_result) {
            // A new map for each category, so two categories with the same name stay as separate
            // entries.
            HashMap<String, ArrayList<AuthInfo>> content = new HashMap<>();
            ArrayList<AuthInfo> content_list = GlobalModel.queryAuthFromDB(mContext
                    , "parent_page_id=? AND category_id=?"
                    , new String[]{"20000000", category.category_id}
                    , "+weight");
            content.put(category.category_name, content_list);
            data.add(content);
        }

        categoryListAdapter = new CategoryListAdapter(mContext, data, itemClickListener, itemLongClickListener);
        categoryListAdapter.setEdit(false);
        categoryListAdapter.setShowDivider(true);
    }

    @Override
    protected void retryOnSessionTimeOut() {

    }
}
