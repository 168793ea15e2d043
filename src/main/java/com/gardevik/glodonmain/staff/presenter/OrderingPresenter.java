/*
 * Runs a meal order form. getData lays out a header row and nine field rows in a fixed order,
 * which save and setContactsInfo read by index: 1 amount, 2 delivery time, 3 place, 4 count, 6
 * orderer, 7 phone, 8 department, 9 note. save checks the rows, builds a BookingRequestInfo and
 * sends it, and onSuccess reports any non-login BaseResult as success. price_data holds three
 * priced meal labels.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.gardevik.api.db.bean.BookingRequestInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.api.result.LoginResult;
import com.gardevik.common.TimeUtils;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.RestaurantModel;
import com.gardevik.glodonmain.staff.view.adapter.OrderingAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IOrderingView;
import com.gardevik.glodonmain.utils.CheckMajorUtils;

import java.util.ArrayList;
import java.util.LinkedList;

public class OrderingPresenter extends AbsListPresenter<IOrderingView> {
    private ArrayList<ItemInfo> data;
    public OrderingAdapter adapter;
    public ArrayList<String> price_data;
    public ItemInfo cur_edit_info;
    /**
     * Kept so that a session-timeout retry resends the same request.
     */
    private BookingRequestInfo booking_Info;

    public OrderingPresenter(Context context, Activity activity, IOrderingView mViews) {
        super(context, activity, mViews);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Object object = retryList.pollFirst();
               if (object.getClass().equals(RestaurantModel.class.getClass())){
                    RestaurantModel.setBookDinner(booking_Info,this);
                }
            } while (retryList.size() > 0);
        }
    }

    /**
     * Must run before getData, which appends to data and notifies the adapter.
     */
    public void initData() {
        price_data = new ArrayList<>();
        price_data.add("A餐（两荤两素）30元");
        price_data.add("B餐（两荤两素）25元");
        price_data.add("C餐（一荤两素）20元");
        data = new ArrayList<>();
        adapter = new OrderingAdapter(mContext,data,itemClickListener,itemLongClickListener);
    }

    public void getData() {
        // The order of the rows here fixes the indices that save and setContactsInfo read, and
        // inserting a row shifts them. The orderer, phone and department rows start from
        // MainApplication.userInfo, or empty strings when it is null.
        ItemInfo itemInfo;
        itemInfo = new ItemInfo();
        itemInfo.type = 1;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "订餐金额";
        itemInfo.arrow = true;
        itemInfo.major = true;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "送餐时间";
        itemInfo.arrow = true;
        itemInfo.major = true;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "送餐地点";
        itemInfo.hint = "请输入送餐地点";
        itemInfo.value = "";
        itemInfo.major = true;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "送餐份数";
        itemInfo.hint = "请输入份数    注：三份起送";
        itemInfo.value = "";
        itemInfo.last = true;
        itemInfo.phone = true;
        itemInfo.major = true;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "订餐类型";
        itemInfo.editable = false;
        itemInfo.value = "工作餐";
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "订餐人";
        itemInfo.value = MainApplication.userInfo!=null?MainApplication.userInfo.empl_name:"";
        itemInfo.id = MainApplication.userInfo!=null?MainApplication.userInfo.emplid:"";
        itemInfo.arrow = true;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "订餐电话";
        itemInfo.hint = "请输入电话";
        itemInfo.value =  MainApplication.userInfo!=null?MainApplication.userInfo.phone:"";
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "部门";
        itemInfo.editable = false;
        itemInfo.value = MainApplication.userInfo!=null?MainApplication.userInfo.dept_descr:"";
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "订餐说明";
        itemInfo.hint = "请输入专项名称";
        itemInfo.value = "";
        itemInfo.last = true;
        data.add(itemInfo);

        adapter.notifyDataSetChanged();
    }

    /**
     * Parses the count row first. Any non-integer text, including an empty field, shows a toast,
     * calls failed and returns without sending, though retryList is already filled by then.
     */
    public void save(){
        if (retryList == null) retryList = new LinkedList<>();
        retryList.clear();
        retryList.add(RestaurantModel.class);
        int  count;
        try {
            count = Integer.valueOf(data.get(4).value);
        }catch (Exception e){
            e.printStackTrace();
            GardeVikToast.getInstance().makeText(mContext,"份数只能为数字",Toast.LENGTH_SHORT).show();
            mView.failed();
            return;
        }
        if (CheckMajorUtils.CheckItemInfo(mContext,data)){
            booking_Info = new BookingRequestInfo();
            // The date and the time both come from the delivery-time row in yyyy-MM-dd HH:mm. That
            // value is split into a yyyy-MM-dd date and a HH:mm time.
            booking_Info.order_date = TimeUtils.FormatTime(data.get(2).value,"yyyy-MM-dd HH:mm","yyyy-MM-dd");
            booking_Info.order_type = "T001";
            booking_Info.delivery_location = data.get(3).value;
            booking_Info.emplid = data.get(6).id;
            booking_Info.order_count = count;
            // The amount row's object must hold an Integer price, since a null value throws a
            // NullPointerException. The total is price times count, so 25 for 3 portions gives 75.
            booking_Info.order_money = (int)data.get(1).object*count;
            booking_Info.delivery_time = TimeUtils.FormatTime(data.get(2).value,"yyyy-MM-dd HH:mm","HH:mm");
            // cost_belong takes the department row.
            booking_Info.cost_belong = data.get(8).value;
            booking_Info.order_phone = data.get(7).value;
            booking_Info.comments = data.get(9).value;
            RestaurantModel.setBookDinner(booking_Info,this);
        }else {
            mView.failed();
        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        // Any BaseResult other than a LoginResult is treated as the booking being saved.
        if (o instanceof BaseResult && !(o instanceof LoginResult)){
            mView.success();
        }
    }

    /**
     * Replaces the orderer, phone and department rows with the picked contact. The contact's
     * emplid goes on the orderer row, where save reads it for booking_Info.emplid, and getData
     * must have built the rows first.
     */
    public void setContactsInfo(PlatformContactsInfo info) {
        data.get(8).value = info.dept_descr;
        data.get(7).value = info.phone;
        data.get(6).value = info.empl_name;
        data.get(6).id = info.emplid;
        adapter.notifyDataSetChanged();
    }
}
