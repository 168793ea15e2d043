/*
 * Loads the records for one lock serial number and product name, twenty per page, and turns them
 * into typed rows for the adapter. getData requests page_num, onSuccess builds rows through
 * parseDetail and records the page, and onRefresh and onLoadMore choose which page comes next.
 * initData must run before any load, since the response handler adds to data.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.LockAssetsInfo;
import com.gardevik.api.result.LockAssetsListResult;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.LockAssetsModel;
import com.gardevik.glodonmain.sales.view.adapter.LockAssetsDetailAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.ILockAssetsDetailView;

import java.util.ArrayList;
import java.util.LinkedList;

public class LockAssetsDetailPresenter extends AbsListPresenter<ILockAssetsDetailView> {
    public LockAssetsDetailAdapter adapter;
    private ArrayList<ItemInfo> data;
    private ArrayList<LockAssetsInfo> infos;
    private String serial_num;
    private String prod_name;

    /**
     * Page sent by the next request and read again by parseDetail when the response arrives.
     */
    private int page_num = 1;
    // Last page whose rows were added; 0 when none.
    private int loaded_page = 0;

    public LockAssetsDetailPresenter(Context context, Activity activity, ILockAssetsDetailView mViews) {
        super(context, activity, mViews);
        serial_num = activity.getIntent().getStringExtra("serial_num");
        prod_name = activity.getIntent().getStringExtra("prod_name");
    }

    public void initData(){
        data = new ArrayList<ItemInfo>();
        adapter = new LockAssetsDetailAdapter(mContext,data,itemClickListener,itemLongClickListener);
    }

    public void getData(){
        if (retryList == null) {retryList = new LinkedList<Object>();}
        // At most one retry entry is queued, and the model class itself is stored as the marker.
        retryList.clear();
        retryList.add(LockAssetsModel.class);

        // 20 is the page size.
        LockAssetsModel.getLockAssetsList(serial_num,prod_name,20,page_num,this);
    }

    public void onRefresh(){
        // Resets paging and rows so page 1 rebuilds the header rows.
        page_num=1;
        loaded_page=0;
        data.clear();
        getData();
    }

    public void onLoadMore(){
        // page_num follows the last page that loaded, so the response is parsed as that page.
        page_num=loaded_page+1;
        getData();
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Object entry = retryList.pollFirst();
                // Both sides are java.lang.Class objects, so this holds for any Class entry, such
                // as the stored LockAssetsModel.class.
                if(entry.getClass().equals(LockAssetsModel.class.getClass())) {
                    LockAssetsModel.getLockAssetsList(serial_num,prod_name,20,page_num,this);
                }
            } while(retryList.size() > 0);
        }
    }

    private void parseDetail(){
        // Page 1 starts with three header rows: a type 1 row with no title, a type 3 summary row
        // holding the serial number and the first record, and a type 1 row titled as the product
        // section.
        if(page_num == 1){
            ItemInfo authMainInfo = new ItemInfo();
            authMainInfo.type  = 1;
            data.add(authMainInfo);

            authMainInfo = new ItemInfo();
            authMainInfo.type = 3;
            authMainInfo.icon_res = R.drawable.ic_lock_detail;
            authMainInfo.color_res = R.color.color_FED45B;
            authMainInfo.title = serial_num;
            // infos is non-empty here, since onSuccess calls parseDetail only for a non-empty
            // list.
            authMainInfo.object = infos.get(0);
            data.add(authMainInfo);

            authMainInfo = new ItemInfo();
            authMainInfo.type  = 1;
            authMainInfo.title  = "产品";
            data.add(authMainInfo);
        }

        // Each record adds one type 2 row, so page 1 with 20 records gives 23 rows and page 2 adds
        // 20 more.
        for(LockAssetsInfo productInfo:infos){
            ItemInfo itemInfo = new ItemInfo();
            itemInfo.type = 2;
            itemInfo.object = productInfo;
            data.add(itemInfo);
        }
    }

    @Override
    public void onSuccess(Object result) {
        super.onSuccess(result);
        if(result instanceof LockAssetsListResult){
            LockAssetsListResult listResult = (LockAssetsListResult) result;
            if(listResult.listdata.size()>0){
                infos = listResult.listdata;
                parseDetail();
                // Recorded only after rows are added, so an empty page is requested again by the
                // next load-more; after page 2 loads, load-more asks for page 3.
                loaded_page = page_num;
                mView.finish_load();
            }else if(listResult.listdata.size() == 0 || page_num>1){
                mView.OnLoadComplete();
            }
        }
    }
}
