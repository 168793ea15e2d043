/*
 * Pages through the portal list 20 items at a time, appending each page to the adapter's list.
 * page_num is the page being asked for and loaded_page the last one that returned items; onRefresh
 * resets both and empties the list, while onLoadMore asks for the page after loaded_page. initData
 * must run first so data exists.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.PortalInfo;
import com.gardevik.api.result.PortalInfoList;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.HomeModel;
import com.gardevik.glodonmain.platform.view.adapter.PortalListAdapter;
import com.gardevik.glodonmain.platform.view.viewImp.IPortalListView;

import java.util.ArrayList;

public class PortalListPresenter extends AbsListPresenter<IPortalListView> {
    public PortalListAdapter adapter;
    private ArrayList<PortalInfo> data;
    private int page_num = 1;
    private int loaded_page = 0;

    public PortalListPresenter(Context context, Activity activity, IPortalListView iPortalListView) {
        super(context, activity, iPortalListView);
    }

    /**
     * Nothing is queued for retry here, so a session timeout resends nothing.
     */
    @Override
    protected void retryOnSessionTimeOut() {

    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new PortalListAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        HomeModel.getPortalList(20, page_num, this);
    }

    public void onRefresh() {
        page_num = 1;
        loaded_page = 0;
        data.clear();
        getData();
    }

    public void onLoadMore() {
        // The next page follows the last page that loaded, so a failed page is asked for again.
        page_num = loaded_page + 1;
        getData();
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if(o instanceof PortalInfoList){
            PortalInfoList info = (PortalInfoList) o;
            // An empty page means the end: loaded_page stays put and the view is told loading is
            // complete.
            if(info.listdata.size()>0){
                data.addAll(info.listdata);
                loaded_page = page_num;
                mView.load_finish();
            }else {
                mView.load_complete();
            }
        }
    }
}
