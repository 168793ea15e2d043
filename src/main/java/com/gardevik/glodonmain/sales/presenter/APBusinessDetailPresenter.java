/*
 * Loads one AP business record, using the id passed in the launching intent, and turns it into
 * label/value rows for the detail adapter. It then closes the record with an order number the user
 * types into the last row. getData has to succeed before submit, because submit reads the row that
 * parseDetail appends last. Each request puts an integer code on the base retry queue, so
 * retryOnSessionTimeOut can send it again. A detail result fills the rows and ends loading; any
 * other BaseResult that is not a LoginResult counts as a completed close.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.gardevik.api.db.bean.APBusinessInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.result.APBusinessDetailResult;
import com.gardevik.api.result.LoginResult;
import com.gardevik.common.TimeUtils;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.APBusinessModel;
import com.gardevik.glodonmain.sales.view.adapter.APBusinessDetailAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IAPBusinessDetailView;

import java.util.ArrayList;
import java.util.LinkedList;

public class APBusinessDetailPresenter extends AbsListPresenter<IAPBusinessDetailView> {

    /**
     * Request codes kept in retryList; they are autoboxed to Integer when added and unboxed by the
     * int casts in retryOnSessionTimeOut.
     */
    private final int DATA_DETAIL = 1;
    private final int CLOSE_SUBMIT = 2;

    public APBusinessDetailAdapter adapter;
    private APBusinessInfo info;
    private ArrayList<ItemInfo> data;

    /**
     * opty_id identifies the record for both requests; order_num is stored so that a retried close
     * resends the same number.
     */
    private String opty_id,order_num;

    public APBusinessDetailPresenter(Context context, Activity activity, IAPBusinessDetailView views) {
        super(context, activity, views);
        opty_id = activity.getIntent().getStringExtra("business_id");
    }

    @Override
    protected void retryOnSessionTimeOut() {
        // The size check comes first because the do-while polls before it tests. The loop empties
        // the queue, sends one request per queued code and drops any other code.
        if(retryList!=null&&retryList.size()>0){
            do{
                Object object = retryList.pollFirst();
                if(DATA_DETAIL == (int)object){
                    APBusinessModel.getAPBusinessDetail(opty_id,this);
                }else if(CLOSE_SUBMIT == (int)object){
                    APBusinessModel.setAPBusinessClose(opty_id,order_num,this);
                }
            }while(retryList.size()>0);
        }
    }

    /**
     * Must run before getData, because onSuccess appends into data.
     */
    public void initData() {
        data = new ArrayList<>();

        adapter = new APBusinessDetailAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        if (retryList == null)
            retryList = new LinkedList();
        // The queue is not cleared here, unlike in submit, so repeated calls each add another
        // detail code.
        retryList.add(DATA_DETAIL);
        APBusinessModel.getAPBusinessDetail(opty_id,this);
    }

    /**
     * Returns false with no request when the order number is blank. Otherwise it sends the close
     * and returns true; the view hears of the result later through close_success.
     */
    public boolean submit(){
        if (retryList == null)
            retryList = new LinkedList();
        // The close code replaces anything already queued, so a session retry replays only this
        // request.
        retryList.clear();
        retryList.add(CLOSE_SUBMIT);
        // the last item holds the order number input
        ItemInfo info = data.get(data.size()-1);
        // If parseDetail has not run, data is empty and get(size-1) throws. TextUtils.isEmpty
        // treats null and "" alike, so the untouched row, which starts as "", is rejected with a
        // toast.
        if(TextUtils.isEmpty(info.value)){
            GardeVikToast.getInstance().makeText(mContext,"订单号不能为空!", Toast.LENGTH_SHORT).show();
            return false;
        }else {
            order_num = info.value;
            APBusinessModel.setAPBusinessClose(opty_id,order_num,this);
            return true;
        }
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        if(object instanceof APBusinessDetailResult){
            APBusinessDetailResult result = (APBusinessDetailResult)object;
            info = result.detail;
            parseDetail();
            mView.finish_load();
        }else if(object instanceof BaseResult&&!(object instanceof LoginResult)){
            mView.close_success();
        }
    }

    /**
     * Appends ten type 2 rows in a fixed display order and never clears data, so a second
     * successful load adds ten more. The contact row is flagged phone. The final row is flagged
     * last, starts empty with a hint, and is the row submit reads, so no row may be added after
     * it.
     */
    private void parseDetail(){
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "客户名称：";
        itemInfo.value = info.company;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "正版锁号：";
        itemInfo.value = info.dog_num;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "盗版锁号：";
        itemInfo.value = info.ap_num;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "最近使用日期：";
        // Parses the server timestamp as ISO text with milliseconds and a zone offset, and
        // reformats it as "yyyy-MM-dd HH:mm:ss".
        itemInfo.value = TimeUtils.FormatTime(info.latest_use_date,"yyyy-MM-dd'T'HH:mm:ss.SSSZ","yyyy-MM-dd HH:mm:ss");
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "锁定工程：";
        itemInfo.value = info.prog_name;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "联系人：";
        itemInfo.value = info.cust_name;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "联系方式：";
        itemInfo.phone = true;
        itemInfo.value = info.phone;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "商机状态：";
        itemInfo.value = info.status;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "商机类型：";
        itemInfo.value = info.ap_type;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "订单号：";
        itemInfo.last = true;
        itemInfo.value = "";
        itemInfo.hint = "请输入订单号";
        data.add(itemInfo);
    }
}
