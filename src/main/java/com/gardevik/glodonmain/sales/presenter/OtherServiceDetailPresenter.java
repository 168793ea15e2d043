/*
 * Presenter for creating or editing one "other service" record as a fixed form of five rows. In
 * create mode, getData builds the rows from an empty OtherServiceInfo. Otherwise it fetches the
 * record by the id taken from the intent and builds the rows in onSuccess. save reads the rows
 * back by position into a request map and sends it. Both requests are queued in retryList so that
 * retryOnSessionTimeOut can send them again after a session timeout.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.OtherServiceInfo;
import com.gardevik.api.result.LoginResult;
import com.gardevik.api.result.OtherServiceDetailResult;
import com.gardevik.common.TimeUtils;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.BIMModel;
import com.gardevik.glodonmain.sales.view.adapter.ServiceVisitDetailAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IOtherServiceDetailView;
import com.gardevik.glodonmain.utils.CheckMajorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class OtherServiceDetailPresenter extends AbsListPresenter<IOtherServiceDetailView> {

    /**
     * The "is_create" extra defaults to false, so when it is missing the screen opens in edit mode
     * for the "other_service_id" record.
     */
    public OtherServiceDetailPresenter(Context context, Activity activity, IOtherServiceDetailView view){
        super(context, activity,view);
        is_create = activity.getIntent().getBooleanExtra("is_create",false);
        oaction_id = activity.getIntent().getStringExtra("other_service_id");
    }

    /**
     * Must run before getData or save, since both use data. The adapter wraps this same list, so
     * rows added later show up through it.
     */
    public void initData() {
        data = new ArrayList<>();
        adapter = new ServiceVisitDetailAdapter(mContext,data,itemClickListener,itemLongClickListener);
        adapter.setCreate(is_create);
    }

    public void getData() {
        // Create mode makes no request: the rows are built at once from blank fields, and the view
        // is told loading has finished.
        if(is_create){
            info = new OtherServiceInfo();
            parseDetail();
            mView.finish_load();
        }else{
            if(retryList == null) {
                retryList = new LinkedList<>();
            }
            // Clearing first leaves only this request queued, so a retry sends it once.
            retryList.clear();
            retryList.add(GET_DETAIL);
            BIMModel.getOtherServiceDetail(oaction_id,this);
        }
    }

    @Override
    protected void retryOnSessionTimeOut() {
        // Sends each queued request again in order, emptying the queue. GET_DETAIL reuses
        // oaction_id, and SET_DETAIL resends the parameters map last built by save.
        if(retryList != null && retryList.size() >0){
            do{
                int method = (int) retryList.pollFirst();
                if(method == GET_DETAIL){
                    BIMModel.getOtherServiceDetail(oaction_id,this);
                }else if(method == SET_DETAIL){
                    BIMModel.setOtherServiceDetail(parameters,this);
                }
            }while(retryList.size() >0);
        }
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        if(object instanceof OtherServiceDetailResult){
            OtherServiceDetailResult result = (OtherServiceDetailResult) object;
            info = result.detail;
            parseDetail();
            mView.finish_load();
        }else if(object instanceof BaseResult && !(object instanceof LoginResult)){
            mView.success();
        }
    }

    /**
     * Appends rows without clearing data, so each call adds five more. Index 0 is a type-1 row,
     * and indices 1 to 4 hold first level, second level, date and duration, which are the
     * positions save reads back.
     */
    private void parseDetail() {
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.type = 1;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "一级分类";
        itemInfo.value = info.first_level;
        itemInfo.arrow = true;
        itemInfo.hint = "请选择一级分类";
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "二级分类";
        itemInfo.value = info.second_level;
        itemInfo.hint = "请输入二级分类";
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "日期";
        itemInfo.arrow = true;
        // Turns the stored timestamp pattern "yyyy-MM-dd'T'HH:mm:ss.SSSZ" into month/day/year for
        // display.
        itemInfo.value = TimeUtils.FormatTime(info.action_date,"yyyy-MM-dd'T'HH:mm:ss.SSSZ","MM/dd/yyyy");
        itemInfo.hint = "请选择日期";
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "时长";
        itemInfo.value = info.duration;
        itemInfo.arrow = true;
        itemInfo.hint = "请选择时长";
        data.add(itemInfo);
    }

    public void save(){
        if(retryList == null){
            retryList = new LinkedList<>();
        }
        retryList.clear();
        // The SET_DETAIL tag is queued before validation, so it stays queued even when the check
        // fails and nothing is sent.
        retryList.add(SET_DETAIL);
        if(CheckMajorUtils.CheckItemInfo(mContext,data)){
            parameters = new HashMap<>();
            // The id is sent only when one exists, so a newly created record goes out without
            // "oaction_id".
            if(!TextUtils.isEmpty(oaction_id)){
                parameters.put("oaction_id",oaction_id);
            }
            // These indices must match the row order built in parseDetail.
            parameters.put("first_level",data.get(1).value);
            parameters.put("second_level",data.get(2).value);
            parameters.put("action_date",data.get(3).value);
            parameters.put("duration",data.get(4).value);
            BIMModel.setOtherServiceDetail(parameters,this);
        }else{
            mView.failed();
        }
    }

    /************************************************分隔线***********************************************************/
    private ArrayList<ItemInfo> data;
    public ServiceVisitDetailAdapter adapter;

    /**
     * Tags stored in retryList to tell retryOnSessionTimeOut which request to send again.
     */
    private final int GET_DETAIL = 1;
    private final int SET_DETAIL = 2;

    public boolean is_create;

    private OtherServiceInfo info;

    public ItemInfo cur_itemInfo;
    public int cur_position;

    private String oaction_id;

    /**
     * Kept as a field so that a retry after a session timeout resends the same map.
     */
    private HashMap<String,String> parameters;
}
