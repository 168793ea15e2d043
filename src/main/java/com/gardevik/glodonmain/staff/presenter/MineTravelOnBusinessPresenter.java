/*
 * Builds the fixed category menu of a business-travel home screen and runs two service status
 * checks. getData appends four sections, each a single-entry map from a section title to its item
 * list, to the list given to the adapter, then notifies the adapter. checkCtrip and checkCar queue
 * their type for session-timeout replay and report through onSuccess. There any successful
 * ScheduleNextNodeListResult calls checkSuccess, whichever check produced it.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.result.ScheduleNextNodeListResult;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.ScheduleModel;
import com.gardevik.glodonmain.staff.view.adapter.TravelOnBusinessCategoryListAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IMineTravelOnBusiness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class MineTravelOnBusinessPresenter extends AbsListPresenter<IMineTravelOnBusiness> {
    /**
     * Each element is a map holding one key, the section title, whose value is that section's
     * ordered items.
     */
    private ArrayList<HashMap<String, ArrayList<ItemInfo>>> data;
    public TravelOnBusinessCategoryListAdapter adapter;
    /**
     * Public holder for an item; this class only declares it.
     */
    public ItemInfo cur_iteminfo;

    private static final int CHECK_CTRIP = 1;
    private static final int CHECK_CAR = 2;


    public MineTravelOnBusinessPresenter(Context mContext, Activity mActivity, IMineTravelOnBusiness mView) {
        super(mContext, mActivity, mView);
    }

    /**
     * Must run before getData, which appends to this list and notifies the adapter built on it.
     */
    public void initData() {
        this.data = new ArrayList<>();
        adapter = new TravelOnBusinessCategoryListAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    /**
     * The list is not cleared here, so each call appends four more sections: two calls give eight.
     */
    public void getData() {
        for (int i = 0; i < 4; i++) {
            HashMap<String, ArrayList<ItemInfo>> items = new HashMap<>();
            ArrayList<ItemInfo> itemInfos = new ArrayList<>();
            // Each case fills one section in display order. All items in a section share one color
            // resource, except the last item in case 1, which uses a grey color. Case 3 falls
            // through to default, which only breaks.
            switch (i) {
                case 0:
                    ItemInfo itemInfo = new ItemInfo();
                    itemInfo.title = "出差申请";
                    itemInfo.color_res = R.color.color_3FE38D;
                    itemInfo.icon_res = R.mipmap.ic_travel_application;
                    itemInfos.add(itemInfo);

                    itemInfo = new ItemInfo();
                    itemInfo.title = "出差变更";
                    itemInfo.color_res = R.color.color_3FE38D;
                    itemInfo.icon_res = R.mipmap.ic_travel_change;
                    itemInfos.add(itemInfo);

                    itemInfo = new ItemInfo();
                    itemInfo.title = "差旅报销";
                    itemInfo.color_res = R.color.color_3FE38D;
                    itemInfo.icon_res = R.mipmap.ic_travel_list;
                    itemInfos.add(itemInfo);

                    items.put("差旅申请", itemInfos);
                    break;

                case 1:

                    itemInfo = new ItemInfo();
                    itemInfo.title = "机票";
                    itemInfo.color_res = R.color.color_FED45B;
                    itemInfo.icon_res = R.mipmap.ic_plane_ticket;
                    itemInfos.add(itemInfo);

                    itemInfo = new ItemInfo();
                    itemInfo.title = "酒店";
                    itemInfo.color_res = R.color.color_FED45B;
                    itemInfo.icon_res = R.mipmap.ic_hotel;
                    itemInfos.add(itemInfo);

                    itemInfo = new ItemInfo();
                    itemInfo.title = "火车票(个人垫付)";
                    itemInfo.color_res = R.color.color_FED45B;
                    itemInfo.icon_res = R.mipmap.ic_train;
                    itemInfos.add(itemInfo);

                    itemInfo = new ItemInfo();
                    itemInfo.title = "滴滴打车";
                    itemInfo.color_res = R.color.color_9A9A9A;
                    itemInfo.icon_res = R.mipmap.ic_didi;
                    itemInfos.add(itemInfo);
                    items.put("差旅预定", itemInfos);
                    break;

                case 2:
                    itemInfo = new ItemInfo();
                    itemInfo.title = "审批进度";
                    itemInfo.color_res = R.color.color_FD6F5C;
                    itemInfo.icon_res = R.mipmap.ic_travel_record;
                    itemInfos.add(itemInfo);

                    itemInfo = new ItemInfo();
                    itemInfo.title = "机票订单";
                    itemInfo.color_res = R.color.color_FD6F5C;
                    itemInfo.icon_res = R.mipmap.ic_plane_order;
                    itemInfos.add(itemInfo);

                    itemInfo = new ItemInfo();
                    itemInfo.title = "酒店订单";
                    itemInfo.color_res = R.color.color_FD6F5C;
                    itemInfo.icon_res = R.mipmap.ic_hotel_order;
                    itemInfos.add(itemInfo);


                    items.put("我的行程", itemInfos);
                    break;

                case 3:
                    itemInfo = new ItemInfo();
                    itemInfo.title = "差助手";
                    itemInfo.color_res = R.color.colorPrimary;
                    itemInfo.icon_res = R.mipmap.ic_institution;
                    itemInfos.add(itemInfo);

                    itemInfo = new ItemInfo();
                    itemInfo.title = "常见问题";
                    itemInfo.color_res = R.color.colorPrimary;
                    itemInfo.icon_res = R.mipmap.ic_explain;
                    itemInfos.add(itemInfo);

                    itemInfo = new ItemInfo();
                    itemInfo.title = "差价反馈";
                    itemInfo.color_res = R.color.colorPrimary;
                    itemInfo.icon_res = R.mipmap.ic_travel_feedback;
                    itemInfos.add(itemInfo);

                    items.put("差旅助手", itemInfos);
                default:
                    break;
            }
            // Added even if a case put nothing in the map; the loop bound and cases 0 to 3 keep
            // every map filled.
            data.add(items);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * check ctrip statues
     */
    public void checkCtrip() {
        // The queue is only appended to here, never cleared, so repeated checks before a timeout
        // all get replayed.
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        // The queue records the request type, so a retry replays the same check.
        retryList.add(CHECK_CTRIP);
        ScheduleModel.checkCtripStatues(this);
    }

    /**
     * check car service statue
     */
    public void checkCar() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.add(CHECK_CAR);
        ScheduleModel.checkCarStatues(this);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        // Each queued entry replays the status check it names until the queue is empty.
        if (retryList != null && retryList.size() > 0) {
            do {
                Object object = retryList.pollFirst();
                if (((int) object) == CHECK_CTRIP) {
                    ScheduleModel.checkCtripStatues(this);
                } else if (((int) object) == CHECK_CAR) {
                    ScheduleModel.checkCarStatues(this);
                }

            } while (retryList.size() > 0);
        }
    }


    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        if (obj instanceof ScheduleNextNodeListResult) {
            ScheduleNextNodeListResult result = (ScheduleNextNodeListResult) obj;
            if (!result.status) {
                onFailed(obj);
            } else {
                mView.checkSuccess();
            }
        }
    }


}
