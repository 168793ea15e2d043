/*
 * Keeps a local search history for lock-number or authorization lookups and passes each search on
 * to the view. The is_lock intent flag picks the mode, and that mode selects which history type
 * every read, insert and delete uses. search records the query with addHistory, rebuilds the row
 * list through getData, refreshes the adapter and then calls the matching view method.
 * clearHistory deletes the stored entries and rebuilds the list the same way. initData must run
 * first, because getData clears and refills the list that initData creates.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.gardevik.api.db.bean.ClientInfo;
import com.gardevik.api.db.bean.HistoryInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.HistoryModel;
import com.gardevik.glodonmain.sales.view.adapter.AssetsSearchAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IAssetsSearchView;

import java.util.ArrayList;

public class AssetsSearchPresenter extends AbsListPresenter<IAssetsSearchView> {

    private ArrayList<HistoryInfo> historyInfos;
    public AssetsSearchAdapter adapter;
    private ArrayList<ItemInfo> data;
    /**
     * Both type prefixes end with a space. History keys for VIP searches start with TYPE_VIP, and
     * getData matches on this prefix to split the keys apart again.
     */
    public static final String TYPE_VIP = "vip ";
    public static final String TYPE_ACCOUNT = "account ";

    //后台数据
    public ClientInfo curClientInfo;
    public String lock_num;
    public boolean isLock;

    public AssetsSearchPresenter(Context mContext, Activity mActivity, IAssetsSearchView mView) {
        super(mContext, mActivity, mView);
        // Lock mode is the default when the launching intent has no is_lock extra.
        isLock = mActivity.getIntent().getBooleanExtra("is_lock", true);
        lock_num = mActivity.getIntent().getStringExtra("lock_num");

        if (!TextUtils.isEmpty(lock_num)) {
            //去除锁号的字母只截取数字
            lock_num = lock_num.replaceAll("[a-zA-Z]", "");
            //去除锁号的前导0
            while (lock_num.startsWith("0")) {
                lock_num = lock_num.substring(1);
            }
        }
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new AssetsSearchAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        if (historyInfos == null) {
            historyInfos = new ArrayList<>();
        }
        historyInfos.clear();
        // The list is emptied in place rather than replaced, because the adapter was built on this
        // same list object.
        data.clear();
        //32是锁历史记录，40是授权历史
        if (isLock) {
            historyInfos.addAll(HistoryModel.queryHistory(mContext, 32));
        } else {
            historyInfos.addAll(HistoryModel.queryHistory(mContext, 40));
        }
        if (historyInfos != null && historyInfos.size() > 0) {
            for (HistoryInfo info : historyInfos) {
                ItemInfo itemInfo = new ItemInfo();
                itemInfo.type = 3;
                if (isLock) {
                    //锁历史不需要细分vip和account
                    itemInfo.title = info.key;
                } else {
                    //判断是vip类型还用account栏，id保存的存储时的key中的account_code
                    if (info.key.contains(TYPE_VIP)) {
                        // Example: the key "vip 138" gives the title "138" and the status
                        // TYPE_VIP.
                        itemInfo.title = info.key.substring(TYPE_VIP.length());
                        itemInfo.status = TYPE_VIP;
                    } else {
                        // Account keys have the form account&clientCode, as written by search. For
                        // example, "acc1&C9" gives the title "acc1" and the id "C9".
                        itemInfo.title = info.key.substring(0, info.key.indexOf("&"));
                        itemInfo.status = TYPE_ACCOUNT;
                        itemInfo.id = info.key.substring(info.key.indexOf("&") + 1);
                    }
                }
                data.add(itemInfo);
            }
        }
        mView.refreshHistory();
    }

    private void addHistory(String key) {
        HistoryInfo historyInfo = new HistoryInfo();
        historyInfo.key = key;
        if (isLock) {
            historyInfo.type = 32;
        } else {
            historyInfo.type = 40;
        }
        HistoryModel.insertHistory(mContext, historyInfo);
    }

    public void clearHistory() {
        if (isLock) {
            HistoryModel.deleteAllHistory(mContext, 32);
        } else {
            HistoryModel.deleteAllHistory(mContext, 40);
        }
        // Rebuilds the rows from the store after the delete and lets the view refresh its history.
        getData();
    }

    public void search(String keyword, String account) {
        if (isLock) {
            if (TextUtils.isEmpty(keyword)) {
                GardeVikToast.getInstance().makeText(mContext, "锁号不能为空", Toast.LENGTH_SHORT).show();
            } else {
                addHistory(keyword);
                getData();
                // getData refilled the shared list, so the adapter is notified before the view
                // starts the lock search.
                adapter.notifyDataSetChanged();
                mView.searchLock(keyword, account);
            }
        } else {
            if (TextUtils.isEmpty(keyword) && TextUtils.isEmpty(account)) {
                //授权查询，只要输入其中之一就行
                GardeVikToast.getInstance().makeText(mContext, "请至少输入一种查询条件", Toast.LENGTH_SHORT).show();
            } else {
                // When both fields are filled, the VIP keyword wins and the account is neither
                // stored nor searched here. The account key includes curClientInfo.code, so that
                // field must be set before an account-only search.
                if (TextUtils.isEmpty(keyword)) {
                    addHistory(account + "&" + curClientInfo.code);
                    getData();
                    mView.searchAccont();
                } else {
                    addHistory(TYPE_VIP + keyword);
                    getData();
                    mView.searchVIP();
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * This presenter queues nothing in retryList, so there is nothing to reissue.
     */
    @Override
    protected void retryOnSessionTimeOut() {

    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
    }
}
