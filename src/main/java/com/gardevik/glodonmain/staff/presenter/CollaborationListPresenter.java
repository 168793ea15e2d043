/*
 * Pages through collaboration tasks, twenty per page, in one of two modes chosen by cur_type:
 * tasks to handle, through CollaborationModel.getMineHandle with the "Y" flag, or tasks sent,
 * through getMineSend. Replies are flattened into ItemInfo entries in the list the adapter shows,
 * with the submit date as the value and the task list as the object. The pending count from each
 * reply is kept in count. onRefresh resets paging and clears data, and onLoadMore requests the
 * page after the last non-empty one. The mode constant is queued in the inherited retryList, so a
 * session-timeout retry repeats the same kind of request for the current page.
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
import com.gardevik.glodonmain.staff.view.viewImp.ICollaborationListView;

import java.util.ArrayList;
import java.util.LinkedList;

public class CollaborationListPresenter extends AbsListPresenter<ICollaborationListView> {

    private ArrayList<ItemInfo> data;
    private int page = 1;
    private int loadedPage = 0;

    public int mCurrentPosition = 0;
    /**
     * getData reads this on every call, so changing it changes what the next page request fetches;
     * the constructor starts it at TYPE_HANDLE.
     */
    public int cur_type;
    public static final int TYPE_HANDLE = 1;
    public static final int TYPE_SEND = 2;

    /**
     * pending_count from the latest reply, overwritten on every success, including empty pages.
     */
    public int count;
    public CollaborationListAdapter adapter;

    public CollaborationListPresenter(Context mContext, Activity mActivity, ICollaborationListView mView) {
        super(mContext, mActivity, mView);
        cur_type = TYPE_HANDLE;
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new CollaborationListAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    /**
     * Exactly one retry entry is kept, the mode of the request just sent; a cur_type other than
     * the two constants sends nothing.
     */
    public void getData() {
        if (null == retryList) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        switch (cur_type){
            case TYPE_HANDLE:
                retryList.add(TYPE_HANDLE);
                CollaborationModel.getMineHandle(20, page, "Y", this);
                break;
            case TYPE_SEND:
                retryList.add(TYPE_SEND);
                CollaborationModel.getMineSend(20, page, this);
                break;
        }

    }

    /**
     * Returns an empty string when data is empty or the position is negative; otherwise it returns
     * the submit date at mCurrentPosition.
     */
    public String getDate() {
        if (mCurrentPosition >= 0 && data.size() > 0)
            return data.get(mCurrentPosition).value;
        else
            return "";
    }

    /**
     * Clearing data first keeps a fresh page 1 from being appended after the old entries.
     */
    public void onRefresh() {
        page = 1;
        loadedPage = 0;
        mCurrentPosition = 0;
        data.clear();
        getData();
    }

    /**
     * The next page follows the last page that loaded, so a failed page is asked for again.
     */
    public void onLoadMore() {
        page = loadedPage + 1;
        getData();
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (null != retryList && retryList.size() > 0) {
            do {
                // Entries are Integer mode constants, unboxed here; the retry uses the current
                // page.
                int object = (Integer) retryList.pollFirst();
                if (object == TYPE_HANDLE) {
                    CollaborationModel.getMineHandle(20, page, "Y", this);
                } else if (object == TYPE_SEND) {
                    CollaborationModel.getMineSend(20, page, this);
                }
            } while (retryList.size() > 0);
        }
    }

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
            // An empty first page means there is nothing to list, so the header is set with an
            // empty string.
            if (page == 1) {
                mView.initHeader("");
            }
        }
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        if (object instanceof CollaborationListResult) {
            CollaborationListResult result = (CollaborationListResult) object;
            count = result.pending_count;
            parseList(result.listdata);

            // Only a non-empty page advances loadedPage. For example, if page 3 comes back empty
            // after pages 1 and 2, loadedPage stays 2 and the view gets onLoadComplete.
            if (result.listdata.size() > 0) {
                loadedPage = page;
                mView.finish_load();
            } else {
                mView.onLoadComplete();
            }
        }
    }
}
