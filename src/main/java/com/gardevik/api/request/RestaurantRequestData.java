/*
 * Issues the restaurant requests of APIService.RestaurantAPIService: the weekly menu, posting a
 * food comment, booking a meal and listing bookings. Each method builds a Retrofit Call, registers
 * a GardevikNetWorkListener for the matching result class, and submits the call together with this
 * object to GardevikHttpRequestPool. The two write methods serialise a request bean with Gson into
 * a JSON body, while the read methods pass strings as parameters. Every method returns true
 * unconditionally after submitting its call.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.db.bean.BookingRequestInfo;
import com.gardevik.api.db.bean.FoodCommentRequestInfo;
import com.gardevik.api.result.BookingListResult;
import com.gardevik.api.result.MenuListResult;
import com.gardevik.common.Constant;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * 餐厅
 */

public class RestaurantRequestData extends GardevikRequestData {

    /**
     * Retrofit proxy built once in the constructor against Constant.GARDEVIK_BASE_URL and reused
     * by all four methods.
     */
    private APIService.RestaurantAPIService mAPIService;

    public RestaurantRequestData(){
        mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_BASE_URL, APIService.RestaurantAPIService.class);
    }

    /**
     * menu_date is forwarded as given, and the reply parses into MenuListResult.
     */
    public boolean getWeekMenuList(String menu_date, NetCallback<MenuListResult, String> callback){
        Call<ResponseBody> call = mAPIService.getWeekMenu(menu_date);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, MenuListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    public boolean setFoodComment(FoodCommentRequestInfo comment, NetCallback<BaseResult, String> callback){
        // A new Gson is created on each call. With Gson's default settings, null fields of the
        // bean are left out of the JSON, and the reply is parsed only as a BaseResult.
        Gson gson = new Gson();
        String data = gson.toJson(comment, FoodCommentRequestInfo.class);
        // 将所有参数放置进body中
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), data.toString());

        Call<ResponseBody> call = mAPIService.setFoodComment(body);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * Same flow as setFoodComment, but with a BookingRequestInfo bean serialised straight into the
     * body.
     */
    public boolean setBookDinner(BookingRequestInfo bookingInfo, NetCallback<BaseResult, String> callback){
        Gson gson = new Gson();
        String data = gson.toJson(bookingInfo, BookingRequestInfo.class);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), data);

        Call<ResponseBody> call = mAPIService.setBookDinner(body);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * The dates, type, status and paging values are all strings, forwarded in the order the
     * service method declares. The reply parses into BookingListResult.
     */
    public boolean getBookList(String start_date, String end_date, String order_type, String order_status, String page_size, String page_num, NetCallback<BookingListResult, String> callback){
        Call<ResponseBody> call = mAPIService.getBookList(start_date, end_date, order_type, order_status, page_size, page_num);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, BookingListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }
}
