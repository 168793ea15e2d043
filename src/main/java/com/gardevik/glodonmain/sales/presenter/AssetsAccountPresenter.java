/*
 * Loads the material records tied to the client passed in the launching intent and turns them into
 * rows for a list adapter. The constructor reads the client, initData creates the shared data list
 * and adapter, and getData starts the request with this presenter as the callback. onSuccess hands
 * the result to parseList, which fills the list and then tells the view whether anything came
 * back. initData has to run before a result arrives, because parseList writes into the list that
 * initData creates.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.ClientInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.MaterialInfo;
import com.gardevik.api.result.MaterialListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.LockAssetsModel;
import com.gardevik.glodonmain.sales.view.adapter.AssetsVipListAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IAssetsAccountView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class AssetsAccountPresenter extends AbsListPresenter<IAssetsAccountView> {

    public AssetsVipListAdapter adapter;
    /**
     * Holds both ItemInfo header rows and single-entry maps of account name to materials, which is
     * why it is typed as Object.
     */
    private ArrayList<Object> data;

    //后台数据
    private ClientInfo clientInfo;

    public AssetsAccountPresenter(Context mContext, Activity mActivity, IAssetsAccountView mView) {
        super(mContext, mActivity, mView);
        // getData and retryOnSessionTimeOut both read clientInfo.code, so the launching intent
        // must carry a ClientInfo under this key.
        clientInfo = (ClientInfo) mActivity.getIntent().getSerializableExtra("value_info");
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new AssetsVipListAdapter(mContext, data, itemClickListener, itemLongClickListener);
        adapter.setVip(false);
    }

    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList();
        }
        // The retry list is reset so that a session-timeout retry reissues only this one material
        // request.
        retryList.clear();
        retryList.add(LockAssetsModel.class);
        LockAssetsModel.getMaterialList(null, clientInfo.code, this);
    }

    private void parseList(ArrayList<MaterialInfo> listdata) {
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.type = 1;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = clientInfo.party_name;
        itemInfo.last = true;
        data.add(itemInfo);

        // The two header rows are appended even when the result is empty; only the view callback
        // differs between the two cases.
        if (listdata.size() > 0) {
            HashMap<String, ArrayList<MaterialInfo>> map = new HashMap<>();
            //分类数据，把list里面的数据按账号名称分为小hashmap
            for (MaterialInfo info : listdata) {
                // Grouping example: materials with account names A, B, A produce {A: [first,
                // third], B: [second]}, and each group keeps the order in which its materials
                // arrived.
                ArrayList<MaterialInfo> list = map.get(info.getAccount_name());
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(info);
                map.put(info.getAccount_name(), list);
            }

            //把分好类的小hashmap装入data
            for (String key : map.keySet()) {
                HashMap<String, ArrayList<MaterialInfo>> item = new HashMap<>();
                item.put(key, map.get(key));
                data.add(item);
            }
            mView.onSuccess();
        } else {
            mView.onFailed();
        }
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            // Drains the list and reissues the request for each LockAssetsModel marker, so every
            // pending call is sent once and the list ends empty.
            do {
                Object object = retryList.pollFirst();
                if (LockAssetsModel.class.equals(object)) {
                    LockAssetsModel.getMaterialList(null, clientInfo.code, this);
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
