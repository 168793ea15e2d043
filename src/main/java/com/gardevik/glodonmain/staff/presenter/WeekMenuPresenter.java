/*
 * Loads one day's menu for a single meal and turns it into grouped table rows. It also posts the
 * user's dish ratings. getData asks StaffModel for the menu of menu_date. onSuccess picks the
 * breakfast, lunch or dinner list according to type, and parseInfo regroups it into data, the list
 * the adapter shows. evaluate reads the same cur_type_list, which now holds the user's scores, and
 * sends the rated dishes through RestaurantModel. The request last sent is recorded in retryList
 * so retryOnSessionTimeOut can send it again.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.FoodCommentRequestInfo;
import com.gardevik.api.db.bean.RestaurantInfo;
import com.gardevik.api.result.LoginResult;
import com.gardevik.api.result.MenuListResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.RestaurantModel;
import com.gardevik.glodonmain.model.StaffModel;
import com.gardevik.glodonmain.staff.view.adapter.WeekMenuAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IWeekMenuView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public class WeekMenuPresenter extends AbsListPresenter<IWeekMenuView> {
    /**
     * Built by initData over the same data list that parseInfo later fills in place, so the
     * adapter sees each rebuild.
     */
    public WeekMenuAdapter adapter;

    /**
     * Each element maps one food_type to its dishes; element 0 is always the header row.
     */
    private ArrayList<HashMap<String, ArrayList<RestaurantInfo>>> data ;
    /**
     * The meal list taken from the last menu result; evaluate reads the scores the user set on
     * these same objects.
     */
    private ArrayList<RestaurantInfo> cur_type_list;
    public int type; //1-早餐；2-午餐；3-晚餐
    /**
     * Kept in a field so a retry after session timeout resends the exact ratings built by
     * evaluate.
     */
    private FoodCommentRequestInfo foodcommentinfo;
    /**
     * Must be set before getData, since it is passed as is to the menu request.
     */
    public String menu_date;

    public WeekMenuPresenter(Context mContext, Activity mActivity, IWeekMenuView mViews) {
        super(mContext, mActivity, mViews);
        // Defaults to -1 when the extra is missing, which matches no case in onSuccess.
        type = mActivity.getIntent().getIntExtra("menu_type",-1);

    }

    /**
     * Must run before getData or evaluate, because parseInfo and the adapter both rely on data
     * being non-null.
     */
    public void initData(){
        data = new ArrayList<>();
        adapter = new WeekMenuAdapter(mContext,data,itemClickListener,itemLongClickListener) ;
    }

    public void getData(){
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        // Only the latest request stays queued, so a retry never sends a stale one.
        retryList.clear();
        retryList.add(StaffModel.class);
        StaffModel.getWeekMenuList(menu_date,WeekMenuPresenter.this);
    }

    /**
     * Rebuilds data from cur_type_list. Example: sorted dishes A(hot), B(hot), C(cold) give
     * [header, {hot:[A,B]}, {cold:[C]}].
     */
    private void parseInfo(){
        data.clear();
        // Header row whose fields carry the column titles (dish type, dish name, price, review)
        // rather than a dish.
        RestaurantInfo headerInfo = new RestaurantInfo();
        HashMap<String, ArrayList<RestaurantInfo>> map = new HashMap<String, ArrayList<RestaurantInfo>>();
        ArrayList<RestaurantInfo> datas = new ArrayList<RestaurantInfo>();
        headerInfo.food_type="菜品类型";
        headerInfo.food_name="菜品名称";
        headerInfo.food_price="价格";
        headerInfo.comment = "评价";
        datas.add(headerInfo);
        map.put(headerInfo.food_type,datas);
        data.add(map);
        // Sorting uses RestaurantInfo's natural ordering, and the groups appear in the order their
        // first dish shows up after sorting.
        Collections.sort(cur_type_list);
        // group dishes by food type, one map per type
        ArrayList<String> food_types = new ArrayList<>();
        for (RestaurantInfo item : cur_type_list){
            // A type already seen has its map in data, so the loop finds that map and appends the
            // dish to it.
            if (food_types.contains(item.food_type)){
                for (HashMap<String,ArrayList<RestaurantInfo>> item_map : data){
                    if (item_map.get(item.food_type) != null){
                        item_map.get(item.food_type).add(item);
                        break;
                    }
                }
            }else {
                map = new HashMap<String, ArrayList<RestaurantInfo>>();
                datas = new ArrayList<RestaurantInfo>();
                map.put(item.food_type,datas);
                data.add(map);
                datas.add(item);
                food_types.add(item.food_type);
            }
            // Every dish's comment text is reset to the fixed review label each time the menu is
            // parsed.
            item.comment = "评价";
        }


    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        // super.onSuccess runs first for every result. A menu result refreshes the table; any
        // other BaseResult except a login result is taken as the rating reply.
        if (obj instanceof MenuListResult) {
            MenuListResult result = (MenuListResult) obj;
            // A type outside 1 to 3 leaves cur_type_list as it was before.
            switch (type) {
                case 1:
                    cur_type_list = result.breakfast;
                    break;
                case 2:
                    cur_type_list = result.lunch;
                    break;
                case 3:
                    cur_type_list = result.dinner;
                    break;
            }
            parseInfo();
            mView.finish_load();
        } else if (obj instanceof BaseResult && !(obj instanceof LoginResult)){
            // The rating request returns a plain BaseResult, which is why this branch exists.
            mView.evaluate_success();
        }
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0){
            do {
                Object retry = retryList.pollFirst();
                if (StaffModel.class.equals(retry)){
                    StaffModel.getWeekMenuList(menu_date,WeekMenuPresenter.this);
                } else if (RestaurantModel.class.equals(retry)){
                    RestaurantModel.setFoodComment(foodcommentinfo,WeekMenuPresenter.this);
                }
            } while (retryList.size() > 0);
        }
    }

    /**
     * Needs a menu already loaded, because it walks cur_type_list.
     */
    public void evaluate(){
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(RestaurantModel.class);
        foodcommentinfo = new FoodCommentRequestInfo();
        foodcommentinfo.listdata = new ArrayList<RestaurantInfo>();
        RestaurantInfo postitem;
        for (RestaurantInfo item : cur_type_list){
            // Only dishes the user scored are sent. Example: scores 0, 3 and 5 post two entries.
            if (item.food_score > 0) {
                // A fresh object carries only id, score and text, so no other dish fields go into
                // the request.
                postitem = new RestaurantInfo();
                postitem.food_id = item.food_id;
                postitem.food_score = item.food_score;
                postitem.food_evaluate = item.food_evaluate;
                foodcommentinfo.listdata.add(postitem);
            }
        }
        RestaurantModel.setFoodComment(foodcommentinfo,WeekMenuPresenter.this);
    }
}
