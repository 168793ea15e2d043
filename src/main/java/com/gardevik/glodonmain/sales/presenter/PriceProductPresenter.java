/*
 * Presenter for editing a list of price-product entries. Each entry is a map holding three form
 * rows under "content": product, effect and possible purchase time. Entries come from the
 * "value_info" intent extra when it is present; otherwise one blank entry is added, and
 * addNewProduct can add more. save turns each entry back into a VisitContentInfo by row position
 * and passes the list to the view's Confirm. The code here makes no network request, so the retry
 * and onSuccess add nothing.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.VisitInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.sales.view.adapter.PriceProductAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IPriceProduct;

import java.util.ArrayList;
import java.util.HashMap;

public class PriceProductPresenter extends AbsListPresenter<IPriceProduct> {

    public PriceProductPresenter(Context context, Activity activity, IPriceProduct view){
        super(context,activity,view);
        // The extra is cast to a list of VisitContentInfo and is null when absent. "is_create"
        // defaults to true and is kept as editable.
        content_info = (ArrayList<VisitInfo.VisitContentInfo>)activity.getIntent().getSerializableExtra("value_info");
        editable = activity.getIntent().getBooleanExtra("is_create",true);
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new PriceProductAdapter(mContext,data,itemClickListener,itemLongClickListener);
    }

    public void getData() {
        // With no incoming entries, the screen starts with one blank entry to fill in.
        if(content_info != null){
            parseContentInfo();
        }else{
            addNewProduct();
        }
    }

    private void parseContentInfo(){
        // Each incoming VisitContentInfo becomes one map of three rows in the order product,
        // effect, close_date, which save relies on. For example, two incoming entries give two
        // maps and six rows.
        for(VisitInfo.VisitContentInfo info:content_info){
            HashMap<String,ArrayList<ItemInfo>> map = new HashMap<>();
            ArrayList<ItemInfo> list = new ArrayList<>();
            map.put("content",list);

            ItemInfo itemInfo = new ItemInfo();
            itemInfo.type = 2;
            itemInfo.title = "价传产品";
            itemInfo.arrow = true;
            itemInfo.major = true;
            itemInfo.value = info.product;
            itemInfo.icon_res = R.drawable.ic_product_detail;
            itemInfo.color_res = R.color.color_3FE38D;
            list.add(itemInfo);

            itemInfo = new ItemInfo();
            itemInfo.type = 2;
            itemInfo.title = "价传效果";
            itemInfo.arrow = true;
            itemInfo.major = true;
            itemInfo.value = info.effect;
            itemInfo.icon_res = R.drawable.ic_category;
            itemInfo.color_res = R.color.color_FED45B;
            list.add(itemInfo);

            itemInfo = new ItemInfo();
            itemInfo.type = 2;
            itemInfo.title = "可能购买时间";
            itemInfo.arrow = true;
            itemInfo.major = true;
            itemInfo.value = info.close_date;
            itemInfo.icon_res = R.drawable.ic_time;
            itemInfo.color_res = R.color.color_3CBEF5;
            list.add(itemInfo);

            data.add(map);
        }
        // The adapter already wraps data, so it is notified after the entries are added;
        // addNewProduct itself does not call this.
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the same three-row layout as parseContentInfo but leaves every value unset.
     */
    public void addNewProduct(){
        HashMap<String,ArrayList<ItemInfo>> map = new HashMap<>();
        ArrayList<ItemInfo> list = new ArrayList<>();
        map.put("content",list);

        ItemInfo itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "价传产品";
        itemInfo.arrow = true;
        itemInfo.major = true;
        itemInfo.icon_res = R.drawable.ic_product_detail;
        itemInfo.color_res = R.color.color_3FE38D;
        list.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "价传效果";
        itemInfo.arrow = true;
        itemInfo.major = true;
        itemInfo.icon_res = R.drawable.ic_category;
        itemInfo.color_res = R.color.color_FED45B;
        list.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "可能购买时间";
        itemInfo.arrow = true;
        itemInfo.major = true;
        itemInfo.icon_res = R.drawable.ic_time;
        itemInfo.color_res = R.color.color_3CBEF5;
        list.add(itemInfo);

        data.add(map);
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
    }

    @Override
    protected void retryOnSessionTimeOut() {

    }

    private ArrayList<HashMap<String,ArrayList<ItemInfo>>> data;

    public PriceProductAdapter adapter;

    public boolean editable;

    private ArrayList<VisitInfo.VisitContentInfo> content_info;

    public ItemInfo cur_info;

    public void save(){
        // visitInfo only serves as the outer instance needed to create the inner VisitContentInfo
        // objects.
        VisitInfo visitInfo = new VisitInfo();
        // content_info is replaced by a fresh list rebuilt from the current rows, so it reflects
        // edits and added entries rather than the intent data.
        content_info = new ArrayList<>();
        for(HashMap<String,ArrayList<ItemInfo>> item:data){
            ArrayList<ItemInfo> list = item.get("content");
            VisitInfo.VisitContentInfo info  = visitInfo.new VisitContentInfo();
            for(int i=0;i<list.size(); i++){
                ItemInfo itemInfo = list.get(i);
                // The row position decides the field: 0 is product, 1 is effect and 2 is
                // close_date. Any row past index 2 would be ignored.
                switch(i){
                    case 0:
                        info.product = itemInfo.value;
                        break;
                    case 1:
                        info.effect = itemInfo.value;
                        break;
                    case 2:
                        info.close_date = itemInfo.value;
                        break;
                }
            }
            content_info.add(info);
        }
        mView.Confirm(content_info);
    }
}
