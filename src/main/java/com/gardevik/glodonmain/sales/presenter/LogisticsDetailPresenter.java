/*
 * Shows one logistics record, passed in through the launching Intent, as a fixed list of labelled
 * rows, and lets the user sign for it with a remark. The constructor reads the record. initData
 * creates the row list and its adapter, and getData then appends fourteen rows and tells the view
 * to stop loading. receipt sends the sign request and records it in retryList so that
 * retryOnSessionTimeOut can send it again. onSuccess turns any non-login BaseResult into a signed
 * notice. Calls must run in the order initData, getData, receipt, because receipt reads the row at
 * index 13.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.LogisticsInfo;
import com.gardevik.api.result.LoginResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.LogisticsModel;
import com.gardevik.glodonmain.sales.view.adapter.LogisticsDetailAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.ILogisticsDetailView;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 物流详情presenter
 *
 */
public class LogisticsDetailPresenter extends AbsListPresenter<ILogisticsDetailView> {
    /**
     * The record being displayed, taken from the "value_info" Serializable extra; getData, receipt
     * and the retry all call its getters, so the activity must be started with that extra.
     */
    public LogisticsInfo info;

    public LogisticsDetailPresenter(Context mContext, Activity mActivity, ILogisticsDetailView mViews) {
        super(mContext, mActivity, mViews);
        info = (LogisticsInfo) mActivity.getIntent().getSerializableExtra("value_info");
    }

    public LogisticsDetailAdapter adapter;
    /**
     * Rows in display order; the list is handed to the adapter in initData before getData fills
     * it, and receipt reads the remark back from it by position.
     */
    private ArrayList<ItemInfo> data;

    /**
     * Must run before getData, because getData appends to this list and the adapter is built
     * around it.
     */
    public void initData() {
        data = new ArrayList<>();
        adapter = new LogisticsDetailAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    /**
     * Appends rows without clearing, so each row's position is fixed by the order of these blocks;
     * every row uses type 2, and all rows except the goods-list row are marked non-editable.
     */
    public void getData() {
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "订单编号";
        itemInfo.value = info.getOrder_num();
        itemInfo.editable = false;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "发货申请编号";
        itemInfo.value = info.getFhsq_code();
        itemInfo.editable = false;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "项目编码";
        itemInfo.value = info.getProject_code();
        itemInfo.editable = false;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "项目名称";
        itemInfo.value = info.getProject_name();
        itemInfo.editable = false;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "发货地点";
        itemInfo.value = info.getFh_dd();
        itemInfo.editable = false;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "收货地点";
        itemInfo.value = info.getSh_dd();
        itemInfo.editable = false;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "收件地址";
        itemInfo.value = info.getSj_dz();
        itemInfo.editable = false;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "收货人及联系方式";
        itemInfo.value = info.getLxfs();
        itemInfo.editable = false;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "发货状态";
        itemInfo.value = info.getStatucd();
        itemInfo.editable = false;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "发货商品清单";
        itemInfo.value = info.getWp();
        // The goods-list row sets arrow and does not set editable.
        itemInfo.arrow = true;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "物流类型";
        itemInfo.value = info.getTypes();
        itemInfo.editable = false;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "快递单号";
        itemInfo.value = info.getKd_num();
        itemInfo.editable = false;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "发货说明";
        itemInfo.value = info.getFh_des();
        itemInfo.editable = false;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "收货备注";
        itemInfo.hint = "请输入收货备注信息";
        itemInfo.value = info.getComments();
        // The remark row is editable only while the status string equals "未签收"; any other status,
        // including null, leaves it read-only.
        itemInfo.editable = "未签收".equals(info.getStatucd());
        data.add(itemInfo);

        // Signalled once, after all fourteen rows are in the list.
        mView.finish_load();
    }

    /**
     * 收货
     */
    public void receipt() {
        // The list is reset to a single LogisticsModel marker, so a session-timeout retry resends
        // this sign request once.
        if (retryList == null)
            retryList = new LinkedList<>();
        retryList.clear();
        retryList.add(LogisticsModel.class);

        // Index 13 is the fourteenth row, the "收货备注" remark row added last by getData. Adding or
        // reordering rows there means changing this index here and in the retry.
        String comments = data.get(13).value;
        // Signs with the logged-in employee's name, the record's row id and express number, and
        // the remark; this presenter receives the callback.
        LogisticsModel.signed(MainApplication.userInfo.empl_name, info.getRow_id(), info.getKd_num(), comments, this);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        // Drains the queue. Each LogisticsModel marker re-sends the sign request and re-reads the
        // remark row at that moment.
        if (retryList != null && retryList.size() > 0) {
            do {
                Object obj = retryList.pollFirst();
                if (LogisticsModel.class.equals(obj)) {
                    String comments = data.get(13).value;
                    LogisticsModel.signed(MainApplication.userInfo.empl_name, info.getRow_id(), info.getKd_num(), comments, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object result) {
        super.onSuccess(result);
        // A LoginResult is excluded so that a re-login reply during session recovery is not
        // reported to the view as a completed signing.
        if (result instanceof BaseResult && !(result instanceof LoginResult))
            mView.onSigned();
    }
}
