/*
 * Loads pages of twenty collaboration entries for the current user through
 * CollaborationModel.getMineHandle with the "N" flag, and turns each returned item into an
 * ItemInfo in the list the adapter shows: the submit date becomes the value and the task list
 * becomes the object. initData must run first, because getData, onRefresh and onSuccess all use
 * the data list it creates. onRefresh resets paging and clears data, onLoadMore asks for the page
 * after the last one that returned items, and onSuccess appends the results and tells the view
 * whether more arrived. The request is queued in the inherited retryList so that
 * retryOnSessionTimeOut can send it again for the same page.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.CollaborationListInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.result.CollaborationListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.CollaborationModel;
import com.gardevik.glodonmain.sales.view.adapter.CollaborationListAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.ICollaborationHistoryView;

import java.util.ArrayList;
import java.util.LinkedList;

public class CollaborationHistoryPresenter extends AbsListPresenter<ICollaborationHistoryView> {

    /**
     * Backing list shared with the adapter: parseList appends to it and onRefresh clears it, so
     * the adapter sees each change in place.
     */
    private ArrayList<ItemInfo> data;
    /**
     * page is the page being requested; loadedPage is the last page that returned at least one
     * item, and 0 means none has yet.
     */
    private int page = 1;
    private int loadedPage = 0;

    /**
     * Index into data read by getDate; onRefresh resets it to 0.
     */
    public int mCurrentPosition = 0;

    public CollaborationListAdapter adapter;

    public CollaborationHistoryPresenter(Context mContext, Activity mActivity, ICollaborationHistoryView mView) {
        super(mContext, mActivity, mView);
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new CollaborationListAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    /**
     * Keeps exactly one retry entry, the model class, so a session-timeout retry sends a single
     * request for the current page.
     */
    public void getData() {
        if (null == retryList) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(CollaborationModel.class);

        CollaborationModel.getMineHandle(20, page, "N", this);
    }

    /**
     * Requires data to hold an entry at mCurrentPosition; it returns that entry's submit date.
     */
    public String getDate() {
        return data.get(mCurrentPosition).value;
    }

    /**
     * Clearing data before requesting page 1 keeps the new first page from being appended after
     * the old entries.
     */
    public void onRefresh() {
        page = 1;
        loadedPage = 0;
        mCurrentPosition = 0;
        data.clear();
        getData();
    }

    public void onLoadMore() {
        // The next page follows the last page that loaded, so a failed page is asked for again.
        page = loadedPage + 1;
        getData();
    }

    /**
     * An empty reply on page 1 means there is nothing to show, so the view header is set with an
     * empty string; an empty later page adds nothing.
     */
    private void parseList(ArrayList<CollaborationListInfo> listdata) {
        if (listdata.size() > 0) {
            for (int i = 0; i < listdata.size(); i++) {
                CollaborationListInfo listInfo = listdata.get(i);
                ItemInfo itemInfo = new ItemInfo();
                itemInfo.value = listInfo.submit_date;
                itemInfo.object = listInfo.task_list;
                data.add(itemInfo);
            }
        } else {
            if (page == 1) {
                mView.initHeader("");
            }
        }
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (null != retryList && retryList.size() > 0) {
            do {
                Object object = retryList.pollFirst();
                // The queued entry is itself a Class object, so both sides evaluate to Class.class
                // and the check matches.
                if (object.getClass().equals(CollaborationModel.class.getClass())) {
                    CollaborationModel.getMineHandle(20, page, "N", this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        if (object instanceof CollaborationListResult) {
            CollaborationListResult result = (CollaborationListResult) object;
            parseList(result.listdata);
            // Only a non-empty page advances loadedPage. For example, after pages 1 and 2 have
            // loaded, an empty page 3 leaves loadedPage at 2 and calls onLoadComplete.
            if (result.listdata.size() > 0) {
                loadedPage = page;
                mView.finish_load();
            } else {
                mView.onLoadComplete();
            }
        }
    }
}
