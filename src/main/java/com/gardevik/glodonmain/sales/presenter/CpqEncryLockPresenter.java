package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.gardevik.api.db.bean.CpqLockAccountInfo;
import com.gardevik.api.result.CpqLockAccountListResult;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.CPQModel;
import com.gardevik.glodonmain.sales.view.activity.CpqLockSearchActivity;
import com.gardevik.glodonmain.sales.view.adapter.CpqEncryLockAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.ICpqEncryLockView;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Collects up to thirty lock numbers typed by the user and opens a search screen for them. It also
 * looks up lock serial numbers for a single keyword to fill an input dropdown. addLockNum and
 * remLockNum edit the list held by the adapter and show or hide the search control. search()
 * passes the list to CpqLockSearchActivity and resets it. search(String) queries CPQModel, and
 * onSuccess fills a fresh ArrayAdapter before calling view.getNums.
 */
public class CpqEncryLockPresenter extends AbsListPresenter<ICpqEncryLockView> {
    public CpqEncryLockAdapter adapter;
    private ArrayList<String> data;
    /**
     * Recreated on each keyword search, so suggestions from an earlier keyword are dropped.
     * onSuccess only adds to it.
     */
    public ArrayAdapter<String> inputAdapter;
    /**
     * Holds just the current keyword, and the retry reads it again to send the same query.
     */
    private ArrayList<String> lockNums;

    public CpqEncryLockPresenter(Context context, Activity activity, ICpqEncryLockView mViews) {
        super(context, activity, mViews);
    }

    public void initData() {
        data = new ArrayList<>();
        lockNums = new ArrayList<>();
        adapter = new CpqEncryLockAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void addLockNum(String num) {
        // The cap is thirty, which matches the toast shown when it is reached.
        if (data.size() < 30) {
            data.add(num);
            // The inserted position is the new last index: after the third number is added, the
            // size is 3 and position 2 is notified.
            adapter.notifyItemInserted(data.size() - 1);
            mView.showSearch(View.VISIBLE);
        } else
            GardeVikToast.getInstance().makeText(mContext, "不可再添加，最多添加三十个锁号", Toast.LENGTH_SHORT).show();
    }


    public void remLockNum(int position) {
        // Removal goes by list index, so a position outside the list throws
        // IndexOutOfBoundsException.
        data.remove(position);
        adapter.notifyDataSetChanged();
        if (data.size() == 0)
            mView.showSearch(View.GONE);
    }

    public void search() {
        // An empty list opens nothing and only shows a toast asking for a lock number.
        if (data.size() > 0) {
            Intent intent = new Intent(mContext, CpqLockSearchActivity.class);
            // The whole list goes in as the "value_info" extra. It is cleared after the launch, so
            // the next batch starts empty.
            intent.putExtra("value_info", data);
            mContext.startActivity(intent);
            data.clear();
            adapter.notifyDataSetChanged();
            mView.showSearch(View.GONE);
        } else {
            GardeVikToast.getInstance().makeText(mContext, "请输入锁号后搜索", Toast.LENGTH_SHORT).show();
        }
    }


    public void search(String keys) {
        if (retryList == null)
            retryList = new LinkedList<>();
        retryList.clear();
        retryList.add(CPQModel.class);
        inputAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_dropdown_item_1line);
        lockNums.clear();
        lockNums.add(keys);
        // Asks for page 1 with a page size of 10000. The retry sends Integer.MAX_VALUE as the page
        // size.
        CPQModel.search(lockNums, 1, 10000, this);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        //重试操作
        if(retryList != null && retryList.size() > 0){
            do{
                Class object = (Class) retryList.pollFirst();
                if(object!= null && object.getSimpleName().equals(CPQModel.class.getSimpleName())){
                    CPQModel.search(lockNums, 1, Integer.MAX_VALUE, this);
                }
            }
            while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if (o instanceof CpqLockAccountListResult) {
            CpqLockAccountListResult result = (CpqLockAccountListResult) o;
            if (result.listdata != null && result.listdata.size() > 0) {
                for (CpqLockAccountInfo item : result.listdata) {
                    // Each result contributes its asset product's serial number, and repeated
                    // serials are added as they come.
                    inputAdapter.add(item.getAssetProduct().getSerialNum());
                }
                mView.getNums();
            } else {
                // A null or empty result list is reported to the view as "no matching lock number
                // found".
                mView.RequestFailed("未搜到相关锁号");
            }
        }
    }

}
