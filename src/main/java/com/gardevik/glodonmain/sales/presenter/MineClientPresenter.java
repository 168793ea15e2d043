/*
 * Loads the user's own client list, or the team's list when the launching intent sets "is_team",
 * twenty rows per page into the list the adapter shows. initData must run first, because onRefresh
 * and onLoadMore both use the data list it creates. Each request leaves ClientModel's class in
 * retryList, so retryOnSessionTimeOut can send the same page again. onSuccess appends the rows,
 * marks the page as loaded and tells the view whether anything came back.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.ClientInfo;
import com.gardevik.api.result.ClientListResult;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.ClientModel;
import com.gardevik.glodonmain.sales.view.adapter.ClientListAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IMineClientView;

import java.util.ArrayList;
import java.util.LinkedList;

public class MineClientPresenter extends AbsListPresenter<IMineClientView> {
    private ArrayList<ClientInfo> data;
    /**
     * page_num is the page being asked for; loaded_page_num is the last page that returned rows,
     * and 0 means none yet.
     */
    private int page_num = 1;
    private int loaded_page_num = 0;
    public boolean isBIM;
    public boolean isHongYe;
    public boolean isTeam;

    public ClientListAdapter adapter;

    public MineClientPresenter(Context context, Activity activity,
                               IMineClientView mViews) {
        super(context, activity, mViews);
        // All three flags come from the launching intent and default to false when it lacks them.
        isBIM = activity.getIntent().getBooleanExtra("is_bim", false);
        isHongYe = activity.getIntent().getBooleanExtra("is_hongye", false);
        isTeam = activity.getIntent().getBooleanExtra("is_team", false);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        // Drains retryList, and for each entry that is a class with ClientModel's simple name,
        // sends the request for page_num again. It takes the same team-or-mine branch as getData.
        if (retryList != null && retryList.size() > 0)
            do {
                Object object = retryList.pollFirst();
                // the retry list holds the model class itself
                if (object instanceof Class && ((Class<?>) object).getSimpleName()
                        .equals(ClientModel.class.getSimpleName())) {
                    if (isTeam)
                        ClientModel.getTeamClient("", "", 20, page_num, this);
                    else
                        ClientModel.getClient(ClientModel.MINE_CLIENT, 20, page_num, "", 0.0f,
                                0.0, 0.0, AppInfoUtils.getInstance().getString("account_level"), this);
                }
            } while (retryList.size() > 0);
    }

    public void initData() {
        data = new ArrayList<ClientInfo>();
        adapter = new ClientListAdapter(mContext, data, 0,
                itemClickListener, itemLongClickListener);
    }

    /**
     * retryList is cut down to this one entry, so a later retry sends only the latest request. The
     * mine path passes empty filters, zero coordinates and the stored account_level.
     */
    public void getData() {
        if (retryList == null)
            retryList = new LinkedList<Object>();
        retryList.clear();
        retryList.add(ClientModel.class);
        if (isTeam)
            ClientModel.getTeamClient("", "", 20, page_num, this);
        else
            ClientModel
                    .getClient(ClientModel.MINE_CLIENT, 20, page_num, "", 0.0f, 0.0, 0.0, AppInfoUtils.getInstance().getString("account_level"), this);
    }

    public void onRefresh() {
        page_num = 1;
        loaded_page_num = 0;
        // The list is emptied before the fetch, so page 1 replaces the old rows instead of being
        // appended to them.
        data.clear();
        getData();
    }

    public void onLoadMore() {
        // The next page follows the last page that loaded, so a failed page is asked for again.
        page_num = loaded_page_num + 1;
        getData();
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        if (object instanceof ClientListResult) {
            ClientListResult result = (ClientListResult) object;
            // On an empty page nothing is added and loaded_page_num stays as it was. For example,
            // with page 3 loaded, an empty page 4 makes the next onLoadMore ask for page 4 again.
            if (result.listdata.size() > 0) {
                data.addAll(result.listdata);
                loaded_page_num = page_num;
                mView.finish_load();
            } else mView.OnLoadComplete();
        }
    }

}
