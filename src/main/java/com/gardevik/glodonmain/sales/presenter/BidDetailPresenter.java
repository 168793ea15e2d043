/*
 * Loads one bid record, chosen by the id in the starting intent, and turns it into rows for a
 * detail list. initData must run first because it creates the row list and passes it to the
 * adapter. getData records the request for retry and asks BidModel for the detail, with this
 * presenter as the callback. On success the detail is stored, expanded into rows by parseDetail,
 * and the view is told that loading has finished.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.BidInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.result.BidDetailResult;
import com.gardevik.common.TimeUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.BidModel;
import com.gardevik.glodonmain.sales.view.adapter.BidDetailAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IBidDetailView;

import java.util.ArrayList;
import java.util.LinkedList;

public class BidDetailPresenter extends AbsListPresenter<IBidDetailView> {

    public BidDetailAdapter adapter;
    private ArrayList<ItemInfo> data;
    private BidInfo info;
    private String row_id;

    public BidDetailPresenter(Context context, Activity mActivity, IBidDetailView mViews) {
        super(context, mActivity, mViews);
        // Read once at construction, and every detail request and retry uses this id; it is null
        // when the intent carries no "data_id" extra.
        row_id=mActivity.getIntent().getStringExtra("data_id");
    }

    public void initData() {
        data=new ArrayList<>();
        adapter=new BidDetailAdapter(mContext,data,itemClickListener,itemLongClickListener);
    }

    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        // Clearing before adding leaves exactly one pending entry, so a later retry sends a single
        // request.
        retryList.clear();
        retryList.add(BidModel.class);
        BidModel.getBidDetail(row_id,this);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do{
                Object object=retryList.pollFirst();
                // Entries added by getData are Class objects, so their getClass() is Class itself
                // and equals BidModel.class.getClass(); each such entry re-sends the detail
                // request.
                if(object.getClass().equals(BidModel.class.getClass())){
                    BidModel.getBidDetail(row_id,this);
                }
            }while(retryList.size()>0);
        }
    }

    /**
     * Adds one type 1 row first, then one type 2 title-and-value row per field, and flags only the
     * final agent row as last; rows are added to the existing list without clearing it.
     */
    private void parseDetail(){
        ItemInfo item;
        item=new ItemInfo();
        item.type=1;
        data.add(item);

        item=new ItemInfo();
        item.type=2;
        item.title="项目类型";
        item.value=info.proj_type;
        data.add(item);

        item=new ItemInfo();
        item.type=2;
        item.title="项目省份";
        item.value=info.proj_province;
        data.add(item);

        item=new ItemInfo();
        item.type=2;
        item.title="项目城市";
        item.value=info.proj_city;
        data.add(item);

        item=new ItemInfo();
        item.type=2;
        item.title="项目名称";
        item.value=info.proj_name;
        data.add(item);

        item=new ItemInfo();
        item.type=2;
        item.title="网站链接";
        item.value=info.web_link;
        // Only the web link row sets a colour resource; every other row leaves color_res at its
        // default.
        item.color_res=R.color.colorPrimary;
        data.add(item);

        item=new ItemInfo();
        item.type=2;
        item.title="发布时间";
        // Cuts the timestamp from the full pattern, with milliseconds and zone offset, down to
        // year-month-day; the award date below uses the same conversion.
        item.value= TimeUtils.FormatTime(info.public_dt,"yyyy-MM-dd'T'HH:mm:ss.SSSZ","yyyy-MM-dd");
        data.add(item);

        item=new ItemInfo();
        item.type=2;
        item.title="中标单位";
        item.value= info.bid_comp;
        data.add(item);

        item=new ItemInfo();
        item.type=2;
        item.title="中标日期";
        item.value=TimeUtils.FormatTime(info.bid_dt,"yyyy-MM-dd'T'HH:mm:ss.SSSZ","yyyy-MM-dd");
        data.add(item);

        item=new ItemInfo();
        item.type=2;
        item.title="中标金额";
        // String concatenation appends the currency unit to the amount, so an amount of 1500
        // becomes "1500元".
        item.value= info.bid_amt+"元";
        data.add(item);

        item=new ItemInfo();
        item.type=2;
        item.title="建设单位";
        item.value= info.build_comp;
        data.add(item);

        item=new ItemInfo();
        item.type=2;
        item.title="招标代理";
        item.value= info.agent;
        item.last=true;
        data.add(item);
    }

    @Override
    public void onSuccess(Object obj) {
        // The base class sees every result first, and only a BidDetailResult fills the rows;
        // finish_load runs after parseDetail, so the view is notified once the rows are in place.
        super.onSuccess(obj);
        if (obj instanceof BidDetailResult) {
            BidDetailResult result = (BidDetailResult) obj;
            info=result.detail;
            parseDetail();
            mView.finish_load();
        }
    }
}
