/*
 * Static wrappers that send menu, food comment, dinner booking and booking list requests through a
 * new RestaurantRequestData per call. Request beans and strings are passed along unchanged. The
 * only conversion is in getBookList, where the int page arguments become strings. None of these
 * calls is wrapped in a JSONException catch.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.db.bean.BookingRequestInfo;
import com.gardevik.api.db.bean.FoodCommentRequestInfo;
import com.gardevik.api.request.RestaurantRequestData;
import com.gardevik.api.result.BookingListResult;
import com.gardevik.api.result.MenuListResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBaseModel;

public class RestaurantModel extends AbsBaseModel {
    public static void getWeekMenuList(String menu_date,final NetCallback<MenuListResult, String> callback){
        RestaurantRequestData restaurantBaseInfoRequestData = new RestaurantRequestData();

            restaurantBaseInfoRequestData.getWeekMenuList(menu_date, callback);


    }
    public static void setFoodComment(FoodCommentRequestInfo info,final NetCallback<BaseResult, String> callback){
        RestaurantRequestData restaurantBaseInfoRequestData = new RestaurantRequestData();
            restaurantBaseInfoRequestData.setFoodComment(info, callback);
    }
    public static void setBookDinner(BookingRequestInfo parameters,final NetCallback<BaseResult, String> callback){
        RestaurantRequestData restaurantBaseInfoRequestData = new RestaurantRequestData();
            restaurantBaseInfoRequestData.setBookDinner(parameters, callback);
    }
    /**
     * All four filters are forwarded as given, followed by the paging values as strings. For
     * example, page_size 10 and page_num 1 are sent as "10" and "1".
     */
    public static void getBookList(String start_date,String end_date,String orderType,String orderStatus,int page_size,int page_num,final NetCallback<BookingListResult, String> callback){
        RestaurantRequestData restaurantBaseInfoRequestData = new RestaurantRequestData();
        restaurantBaseInfoRequestData.getBookList(start_date,end_date,orderType,orderStatus,String.valueOf(page_size), String.valueOf(page_num), callback);
    }

}
