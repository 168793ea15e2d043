/*
 * Fetches one approval, identified by an intent extra, and flattens it into three display rows for
 * the detail adapter. It also sends an approve or reject decision. getData queues
 * ApprovalModel.class so that a session timeout can resend the detail request. A detail result
 * fills the rows and ends loading; any other BaseResult, such as the reply to setApproval, sends
 * the view back.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.ApprovalInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.result.ApprovalDetailResult;
import com.gardevik.common.TimeUtils;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.ApprovalModel;
import com.gardevik.glodonmain.sales.view.adapter.ApprovalDetailAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IApprovalDetailView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class ApprovalDetailPresenter extends AbsListPresenter<IApprovalDetailView> {

    public ApprovalInfo info;
    /**
     * Read from the launching intent; both the detail request and setApproval use it.
     */
    public String approval_id;

    private ArrayList<ItemInfo> data;
    public ApprovalDetailAdapter adapter;

    public ApprovalDetailPresenter(Context context, Activity activity, IApprovalDetailView views) {
        super(context, activity, views);
        approval_id = activity.getIntent().getStringExtra("approval_id");
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if(retryList!=null&&retryList.size()>0){
            do{
                Object object = retryList.pollFirst();
                // ApprovalModel.class.getClass() is Class.class, so this test matches any queued
                // Class object, and getData queues exactly such an object.
                if(object.getClass().equals(ApprovalModel.class.getClass())){
                    ApprovalModel.getApprovalDetail(approval_id,this);
                }
            }while(retryList.size()>0);
        }
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        if(object instanceof ApprovalDetailResult){
            ApprovalDetailResult result = (ApprovalDetailResult)object;
            info = result.detail;
            parseDetail();
            mView.finish_load();
        }else if(object instanceof BaseResult){
            mView.back();
        }
    }

    public void initData() {
        data = new ArrayList<>();

        adapter = new ApprovalDetailAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        if (retryList == null)
            retryList = new LinkedList();
        // Not cleared first, so each call adds an entry and a retry sends the detail request once
        // per entry.
        retryList.add(ApprovalModel.class);
        ApprovalModel.getApprovalDetail(approval_id,this);
    }

    /**
     * Appends, without clearing, one type 1 order row with the order id, colour and icon. It then
     * appends two type 2 rows, each with a title and three lines in other_strings.
     */
    private void parseDetail(){
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.title = "订单编号";
        itemInfo.value = info.order_num;
        itemInfo.id = info.order_id;
        itemInfo.color_res = R.color.color_FED45B;
        itemInfo.icon_res = R.drawable.ic_approval_order;
        itemInfo.type = 1;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        ArrayList<String> infos = new ArrayList<>();
        itemInfo.title = info.accnt_name;
        infos.add("分支：" + info.org);
        infos.add("销售员：" + info.sales_name);
        // The submit time goes from ISO text with milliseconds and zone into "yyyy/MM/dd HH:mm".
        infos.add("提交时间：" + TimeUtils.FormatTime(info.accept_dt,"yyyy-MM-dd'T'HH:mm:ss.SSSZ","yyyy/MM/dd HH:mm"));
        itemInfo.other_strings = infos;
        itemInfo.type = 2;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        infos = new ArrayList<>();
        itemInfo.title = "总成交价：" + info.total;
        // A null or empty price or discount shows as blank after its label, not as the text
        // "null".
        infos.add("总定价：" + (TextUtils.isEmpty(info.price)?"":info.price));
        infos.add("总折扣：" + (TextUtils.isEmpty(info.discount)?"":info.discount));
        infos.add("产品折扣：" + info.info);
        itemInfo.other_strings = infos;
        itemInfo.type = 2;
        data.add(itemInfo);
    }

    /**
     * Sends the approval id, a fixed comment and an operation picked by the flag. This call is not
     * queued in retryList, so a session retry replays only the detail load. The reply reaches
     * onSuccess, which calls back.
     */
    public void setApproval(boolean approval){
        HashMap<String,String> params = new HashMap<>();
        params.put("approval_id",approval_id);
        params.put("comments","空");
        if(approval){
            params.put("operation","批准");
        }else {
            params.put("operation","拒绝");
        }
        ApprovalModel.setApproval(params,this);
    }


}
