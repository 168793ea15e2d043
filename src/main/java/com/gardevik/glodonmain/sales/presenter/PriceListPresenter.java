/*
 * Presenter for a paged price list filtered by the conditional, unconditional and type intent
 * extras. getData requests page page_num at 20 items per page. onSuccess appends the results and
 * records that page as loaded_page. onRefresh restarts from page 1, and onLoadMore asks for
 * loaded_page + 1.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.PriceInfo;
import com.gardevik.api.result.PriceListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.PriceModel;
import com.gardevik.glodonmain.sales.view.adapter.PriceListAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IPriceListView;

import java.util.ArrayList;
import java.util.LinkedList;

public class PriceListPresenter extends AbsListPresenter<IPriceListView> {

    public PriceListPresenter(Context context, Activity activity, IPriceListView view){
        super(context, activity, view);
        // The "is_main" extra defaults to true when absent.
        from_main = activity.getIntent().getBooleanExtra("is_main",true);
        conditional = activity.getIntent().getStringExtra("conditional");
        unconditional = activity.getIntent().getStringExtra("unconditional");
        sub_type = activity.getIntent().getStringExtra("type");
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if(retryList != null && retryList.size() >0){
            do{
                Object object = retryList.pollFirst();
                // Both sides evaluate to Class, so the queued PriceModel.class marker matches and
                // the current page_num is requested again.
                if(object.getClass().equals(PriceModel.class.getClass())){
                    PriceModel.getPriceList(conditional,unconditional,sub_type, 20,page_num,this);
                }
            }while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        if(object instanceof PriceListResult){
            PriceListResult result = (PriceListResult) object;
            // Example: if page 3 returns 4 items, they are appended and loaded_page becomes 3. If
            // page 3 returns 0 items, OnLoadComplete is called and loaded_page stays at 2.
            if(result.size >0) {
                data.addAll(result.listdata);
                loaded_page = page_num;
                mView.finish_load();
            }else if(result.size == 0 && page_num >= 1){

                mView.OnLoadComplete();
            }
        }
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new PriceListAdapter(mContext,data,itemClickListener,itemLongClickListener);
    }

    public void getData() {
        if(retryList == null){
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(PriceModel.class);
        PriceModel.getPriceList(conditional,unconditional,sub_type,20,page_num,this);
    }

    public void onRefresh() {
        // Resets both counters and empties the list, so the next reply fills a fresh list starting
        // from page 1.
        page_num = 1;
        loaded_page = 0;
        data.clear();
        getData();
    }

    public void onLoadMore() {
        // Asks for the page after the last one that loaded, so a failed page is asked for again.
        page_num = loaded_page + 1;
        getData();
    }

    public PriceListAdapter adapter;

    private ArrayList<PriceInfo> data;

    /**
     * The page being requested; it starts at 1.
     */
    private int page_num = 1;

    /**
     * The last page that loaded successfully, where 0 means none has loaded yet.
     */
    private int loaded_page = 0;

    public boolean from_main;

    private String conditional;
    private String unconditional;
    private String sub_type;
}
