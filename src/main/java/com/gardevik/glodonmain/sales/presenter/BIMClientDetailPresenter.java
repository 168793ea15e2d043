/*
 * Loads one client's detail for the account_id passed in the launching intent and turns it into a
 * flat list of display rows for ClientDetailAdapter. It also sends a sign-in with the device
 * location for that account. getData and sign each reset retryList to the single request they
 * send, so retryOnSessionTimeOut can replay it. Both pass this as the callback, and onSuccess
 * either builds the rows from the detail result or reports the other request's completion to the
 * view. initData must run before getData, because data is created there.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.gardevik.api.db.bean.BIMClientInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.result.BIMClientDetailResult;
import com.gardevik.api.result.LoginResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.AroundModel;
import com.gardevik.glodonmain.model.BIMModel;
import com.gardevik.glodonmain.sales.view.adapter.ClientDetailAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IBIMClientDetailView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class BIMClientDetailPresenter extends AbsListPresenter<IBIMClientDetailView> {
    /**
     * Rows for the adapter, filled only by parseMineDetail; getData clears the list before each
     * reload so rows are not appended a second time.
     */
    private ArrayList<ItemInfo> data;
    public ClientDetailAdapter adapter;
    public String account_id;//上一页传来的account
    public BIMClientInfo info;//客户详情信息
    public boolean is_around; //是否来自周边
    public boolean click_sign;

    public BIMClientDetailPresenter(Context context, Activity activity,IBIMClientDetailView view) {
        super(context,activity, view);
        account_id = activity.getIntent().getStringExtra("account_id");
        // Defaults to false when the extra is absent; when true, the lock and tender rows are left
        // out, and onSuccess reports a non-detail success to the view only in this case.
        is_around = activity.getIntent().getBooleanExtra("is_around",false);
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new ClientDetailAdapter(mContext,data,itemClickListener,itemLongClickListener);
        adapter.setClient_type(256);
    }

    public void getData() {
        if (retryList == null){
            retryList = new LinkedList<>();
        }else{
            retryList.clear();
        }
        // Only the latest request is kept for replay: the list is cleared first, so any earlier
        // pending entry is dropped.
        retryList.add(GET_CLIENT);
        data.clear();
        BIMModel.getBIMClientDetail(account_id, this);
    }

    public void sign(AMapLocation location) {
        params = new HashMap<>();
        params.put("accnt_id", account_id);
        // Without a location only accnt_id is sent; with one, location is longitude then latitude
        // joined by a comma, e.g. 116.4 and 39.9 give "116.4,39.9".
        if (location != null) {
            params.put("address", location.getAddress());
            params.put("location", location.getLongitude() + "," + location.getLatitude());
        }
        if (retryList == null){
            retryList = new LinkedList<>();
        }else{
            retryList.clear();
        }
        retryList.add(SIGN);
        AroundModel.signin(params, this);
    }

    /**
     * Appends rows in screen order: type 1 rows are section headers, type 2 rows are title/value
     * pairs, and type 3 rows carry an icon and a colour with a count as value. Reads this.info, so
     * it may run only after onSuccess has stored the detail.
     */
    private void parseMineDetail() {

        ItemInfo info = new ItemInfo();
        info.title = "公司相关信息";
        info.type = 1;
        data.add(info);

        info = new ItemInfo();
        info.title = "客户名称";
        info.value = this.info.accnt_name;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "公司地址";
        info.value = this.info.address;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "客户类型";
        info.value = this.info.accnt_type;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "客户资质";
        info.value = this.info.qualification;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "BIM中心";
        info.value = this.info.bim_center;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "所属地区";
        // Province and city are joined with no separator, e.g. 浙江 and 杭州 give 浙江杭州.
        info.value = this.info.province + this.info.city;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "主联系人";
        info.type = 1;
        data.add(info);

        info = new ItemInfo();
        info.title = "主联系人";
        info.value = this.info.contact;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "手机";
        info.phone = true;
        info.value = this.info.phone_num;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "部门";
        info.value = this.info.con_division;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "职务";
        info.value = this.info.job_title;
        info.type = 2;
        info.last = true;
        data.add(info);

        info = new ItemInfo();
        info.title = "联系人";
        info.color_res = R.color.color_FF8C8C;
        info.icon_res = R.drawable.ic_contacts;
        info.value = this.info.count;
        info.type = 3;
        data.add(info);

        if (!is_around) {
            info = new ItemInfo();
            info.title = "加密锁";
            info.color_res = R.color.color_FFDD66;
            info.icon_res = R.drawable.ic_key;
            info.value = this.info.lock_count;
            info.type = 3;
            data.add(info);

            info = new ItemInfo();
            info.title = "招投标信息";
            info.value = this.info.tender_count;
            info.color_res = R.color.colorPrimary;
            info.icon_res = R.drawable.ic_bid;
            info.type = 3;
            data.add(info);
        }
    }

    @Override
    protected void retryOnSessionTimeOut() {
        // Drains retryList front to back and re-sends each recorded request with the same
        // account_id or the params map that sign built, so the list is empty afterwards.
        if (retryList != null && retryList.size() > 0) {
            do {
                Integer type = (Integer) retryList.pollFirst();
                if (type == GET_CLIENT) {
                    BIMModel.getBIMClientDetail(account_id,this);
                }else if (type == SIGN){
                    AroundModel.signin(params,this);
                }
            }while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object result) {
        super.onSuccess(result);
        // A detail result replaces info, appends its rows to data and then tells the view that
        // loading is done.
        if (result instanceof BIMClientDetailResult){
            BIMClientDetailResult clientDetailResult = (BIMClientDetailResult) result;
            info = clientDetailResult.detail;
            parseMineDetail();
            mView.finish_load();
        }else if (result instanceof BaseResult && !(result instanceof LoginResult)){
            if (is_around) {
                mView.success();
            }
        }
    }


    private static final int GET_CLIENT = 1;
    private static final int SIGN = 2;
    private HashMap<String, String> params;
}
