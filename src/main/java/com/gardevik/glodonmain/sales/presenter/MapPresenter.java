/*
 * Finds clients around the user's position for map markers and holds a list of clients for the
 * list view. The constructor reads the "is_bim" and "is_hongye" flags from the Intent.
 * getClientInfo stores the location, queues a retry marker and requests clients for
 * cur_client_type. Its search radius is a fixed 5000 for EXTENDED_CLIENT and otherwise the
 * configured "scope", which defaults to 2000. onSuccess hands the result to the view's setMarks,
 * and showList copies every entry except the first into the adapter's list. retryOnSessionTimeOut
 * repeats the request with the last stored location.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.help.Tip;
import com.gardevik.api.db.bean.ClientInfo;
import com.gardevik.api.result.ClientListResult;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.ClientModel;
import com.gardevik.glodonmain.sales.view.adapter.MapInfoListAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IMapView;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 地图相关presenter
 *
 */
public class MapPresenter extends AbsListPresenter<IMapView> {
    public MapPresenter(Context mContext, Activity mActivity, IMapView mViews) {
        super(mContext, mActivity, mViews);
        isBIM = mActivity.getIntent().getBooleanExtra("is_bim", false);
        isHongYe = mActivity.getIntent().getBooleanExtra("is_hongye", false);
    }

    //地图相关
    public boolean isBIM;
    public boolean isHongYe;
    /**
     * Client category sent with every request. It also picks the radius: EXTENDED_CLIENT uses
     * 5000, other values use the stored "scope".
     */
    public int cur_client_type = ClientModel.MINE_CLIENT;

    public boolean need_mark;//要求需要标点
    /**
     * Set only by getClientInfo once a non-null location passes its check. The retry reads its
     * longitude and latitude.
     */
    private LatLng mylocation;//自己的定位对象
    public Marker cur_marker;
    public ClientInfo nav_info;//有需要导航的项目
    public static final int TYPE_CLIENT_SEARCH = 1;//客户搜索类型
    public static final int TYPE_LOCATION_SEARCH = 2;//地址搜索类型
    public Tip tip;//地址搜索到的点
    public int cur_search_type;//当前搜索的类型
    //列表
    public MapInfoListAdapter adapter;
    /**
     * Created by initData; showList also creates it if it is still null.
     */
    private ArrayList<ClientInfo> data;

    @Override
    protected void retryOnSessionTimeOut() {
        // Each queued marker leads to one more client request, using the stored location and the
        // current cur_client_type.
        if (retryList != null && retryList.size() > 0) {
            do {
                Object obj = retryList.pollFirst();
                if (obj.getClass().equals(ClientModel.class.getClass())) {
                    //type = 4 时使用固定的5000范围，其余使用配置的范围
                    if (cur_client_type == ClientModel.EXTENDED_CLIENT) {
                        ClientModel.getClient(cur_client_type, Integer.MAX_VALUE, 1, "", 5000, mylocation.longitude, mylocation.latitude, AppInfoUtils.getInstance().getString("account_level"), this);
                    } else {
                        ClientModel.getClient(cur_client_type, Integer.MAX_VALUE, 1, "", AppInfoUtils.getInstance().getFloat("scope", 2000), mylocation.longitude, mylocation.latitude, AppInfoUtils.getInstance().getString("account_level"), this);
                    }
                }
            } while (retryList.size() > 0);
        }
    }


    /**
     * 获取点的信息
     *
     * @param mylocation
     */
    public void getClientInfo(LatLng mylocation) {
        // Without a location, the view shows an error and nothing is queued or requested.
        if (mylocation == null) {
            mView.ShowError("没有获取到当前定位！");
            return;
        }
        this.mylocation = mylocation;
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        // The queue is not cleared first, so calling getClientInfo repeatedly leaves several
        // markers, and each one causes a resend on timeout.
        retryList.add(ClientModel.class);
        //type = 4 时使用固定的5000范围，其余使用配置的范围
        if (cur_client_type == ClientModel.EXTENDED_CLIENT) {
            ClientModel.getClient(cur_client_type, Integer.MAX_VALUE, 1, "", 5000, mylocation.longitude, mylocation.latitude, AppInfoUtils.getInstance().getString("account_level"), this);
        } else {
            // A float radius read from app storage, falling back to 2000 when "scope" is unset.
            // The account level is sent from storage as well.
            ClientModel.getClient(cur_client_type, Integer.MAX_VALUE, 1, "", AppInfoUtils.getInstance().getFloat("scope", 2000), mylocation.longitude, mylocation.latitude, AppInfoUtils.getInstance().getString("account_level"), this);
        }
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new MapInfoListAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    /**
     * Replaces the list contents with dataObj minus its first element. Five entries give four
     * rows; zero or one entry gives an empty list.
     */
    public void showList(ArrayList<ClientInfo> dataObj) {
        if (data == null) {
            data = new ArrayList<>();
        }
        data.clear();
        //从1开始，不要第一个了
        for (int i = 1; i < dataObj.size(); i++) {
            data.add(dataObj.get(i));
        }
    }

    @Override
    public void onSuccess(Object result) {
        super.onSuccess(result);
        if (result instanceof ClientListResult) {
            ClientListResult clientListResult = (ClientListResult) result;
            // The whole result goes to the view for markers, and this presenter's list is left
            // alone. The list changes only through showList.
            mView.setMarks(clientListResult);
        }
    }
}
