/*
 * Loads the materials bound to a VIP account name from the launching intent and lays them out as a
 * detail list. getData starts the request with this presenter as the callback, and onSuccess
 * passes the result to parseList. parseList appends summary rows followed by the raw material
 * objects, then tells the view whether anything was found. initData must run first, because it
 * creates the list that the adapter and parseList share.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.MaterialInfo;
import com.gardevik.api.result.MaterialListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.LockAssetsModel;
import com.gardevik.glodonmain.sales.view.adapter.AssetsVipListAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IAssetsVipView;

import java.util.ArrayList;
import java.util.LinkedList;

public class AssetsVipPresenter extends AbsListPresenter<IAssetsVipView> {
    public AssetsVipListAdapter adapter;
    /**
     * Mixes ItemInfo summary rows with MaterialInfo objects, so it is typed as Object.
     */
    private ArrayList<Object> data;
    private String vip_account;

    public AssetsVipPresenter(Context mContext, Activity mActivity, IAssetsVipView mView) {
        super(mContext, mActivity, mView);
        vip_account = mActivity.getIntent().getStringExtra("value_info");
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new AssetsVipListAdapter(mContext, data, itemClickListener, itemLongClickListener);
        adapter.setVip(true);
    }

    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList();
        }
        retryList.clear();
        retryList.add(LockAssetsModel.class);
        // Queries by account name with no client code, the reverse of the client-based query in
        // AssetsAccountPresenter.
        LockAssetsModel.getMaterialList(vip_account, null, this);
    }

    private void parseList(ArrayList<MaterialInfo> listdata) {
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.title = "账号";
        itemInfo.value = vip_account;
        itemInfo.last = false;
        itemInfo.type = 2;
        data.add(itemInfo);

        // The account row is added before this check, so an empty result still leaves one row in
        // the list. Example: three materials give one account row, four summary rows and the three
        // materials, eight entries in all.
        if (listdata.size() > 0) {
            itemInfo = new ItemInfo();
            itemInfo.title = "账号初始密码";
            itemInfo.last = false;
            // Only the first material supplies the password, customer name and order number rows.
            itemInfo.value = listdata.get(0).getPassword();
            itemInfo.type = 2;
            data.add(itemInfo);

            itemInfo = new ItemInfo();
            itemInfo.title = "客户名称";
            itemInfo.last = false;
            itemInfo.value = listdata.get(0).getCrm_account_name();
            itemInfo.type = 2;
            data.add(itemInfo);

            itemInfo = new ItemInfo();
            itemInfo.title = "订单编号";
            itemInfo.last = false;
            itemInfo.value = listdata.get(0).getSrc_code();
            itemInfo.type = 2;
            data.add(itemInfo);

            // This row has a title but no value, and the material objects follow it directly.
            itemInfo = new ItemInfo();
            itemInfo.title = "权益内容";
            itemInfo.last = false;
            itemInfo.type = 2;
            data.add(itemInfo);

            //材料属性
            data.addAll(listdata);

            mView.onSuccess();
        } else {
            mView.onFailed();
        }
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            // Each queued LockAssetsModel marker reissues the same account query until the list is
            // drained.
            do {
                Object object = retryList.pollFirst();
                if (LockAssetsModel.class.equals(object)) {
                    LockAssetsModel.getMaterialList(vip_account, null, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        if (object instanceof MaterialListResult) {
            MaterialListResult result = (MaterialListResult) object;
            parseList(result.listdata);
        }
    }
}
