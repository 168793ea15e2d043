/*
 * Loads extended client records for a list screen, twenty per page, and passes the account level
 * read from AppInfoUtils with each request. Paging follows loaded_page: onRefresh clears the rows
 * and starts from page 1, and onLoadMore requests the page after the last one that returned rows.
 * retryOnSessionTimeOut rebuilds the same getClient call from the current page_num.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.gardevik.api.db.bean.ClientInfo;
import com.gardevik.api.result.ClientListResult;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.ClientModel;
import com.gardevik.glodonmain.sales.view.adapter.ExtendedClientAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IExtendedClientView;

import java.util.ArrayList;
import java.util.LinkedList;

public class ExtendedClientPresenter extends AbsListPresenter<IExtendedClientView> {

    public ExtendedClientAdapter adapter;
    private float scope;
    public LatLng myLatlng;
    private ArrayList<ClientInfo> data;
    private int page_num = 1;
    // Last page whose rows were added; 0 when none.
    private int loaded_page = 0;

    public ExtendedClientPresenter(Context context, Activity activity, IExtendedClientView mViews) {
        super(context, activity, mViews);
    }

    /**
     * data must already exist, so initData has to run before the first refresh.
     */
    public void onRefresh() {
        page_num = 1;
        loaded_page = 0;
        data.clear();
        getData();
    }

    public void onLoadMore() {
        page_num = loaded_page + 1;
        getData();
    }

    public void getData() {
        if(retryList==null) retryList=new LinkedList<>();
        if (!retryList.contains(ClientModel.class)) retryList.add(ClientModel.class);
        // The zeros and the empty string are fixed arguments of this query; only page_num changes
        // between calls.
        ClientModel.getClient(ClientModel.EXTENDED_CLIENT, 20, page_num, "", 0, 0, 0,
                AppInfoUtils.getInstance().getString("account_level"), this);
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new ExtendedClientAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Object object = retryList.pollFirst();
                // The instanceof check skips entries that are not classes instead of failing on a
                // cast.
                if (object instanceof Class && ((Class) object).getSimpleName().equals(ClientModel.class.getSimpleName())) {
                    ClientModel.getClient(ClientModel.EXTENDED_CLIENT, 20, page_num, "", 0, 0, 0,
                            AppInfoUtils.getInstance().getString("account_level"), this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        if (obj instanceof ClientListResult) {
            ClientListResult result = (ClientListResult) obj;

            // A positive size appends the page and records it in loaded_page, so after page 2
            // returns rows, onLoadMore asks for page 3. An empty result leaves loaded_page
            // unchanged.
            if (result.size > 0) {
                data.addAll(result.listdata);
                loaded_page = page_num;
                mView.finish_load();
            } else {
                if (result.size == 0 || page_num > 1) {
                    mView.OnLoadComplete();
                }
            }
        }
    }
}
