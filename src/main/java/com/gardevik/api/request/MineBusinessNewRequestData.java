package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.db.bean.MineBusinessInfo;
import com.gardevik.api.result.MineBusinessContactsResult;
import com.gardevik.api.result.MineBusinessNewResult;
import com.gardevik.common.Constant;
import com.gardevik.common.MD5Util;
import com.gardevik.common.net.base.NetCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * CRM opportunity calls against GARDEVIK_GWT_BASE_URL. Each request sends an app key and an MD5
 * signature computed over the exact body string that is posted.
 */
public class MineBusinessNewRequestData extends GardevikRequestData{

    private APIService.MineBusinessAPIService mAPIService;

    public MineBusinessNewRequestData(){
        mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_GWT_BASE_URL, APIService.MineBusinessAPIService.class);
    }

    /**
     * 机会联系人列表查询
     * @param optyId 机会id
     */
    public void getOptContacts(String optyId, NetCallback<MineBusinessContactsResult, String> callback) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("optyId",optyId);
        // This one string is both signed and sent. Building the body a second time could change
        // its bytes and break the match with the signature.
        String jsonBody = json.toString();
        // The URL is built only to compute the signature. The call itself is routed by
        // mAPIService.
        String url = Constant.GARDEVIK_GWT_BASE_URL + "mobilecrm/opportunity/queryOptContactList";
        // request signature: upper-case MD5 of url, app key, body and app secret
        String string = url + "?appKey=YOUR_APP_KEY&" + jsonBody +"&YOUR_APP_SECRET";
        String key = MD5Util.encrypt(string).toUpperCase();
        RequestBody body = RequestBody.create(jsonBody, MediaType.parse("application/json"));
        Call<ResponseBody> call = mAPIService.getOptContact(body, "YOUR_APP_KEY", key);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, MineBusinessContactsResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 机会查询/维护(新)
     */
    public void setHongYeBusinessDetail(MineBusinessInfo info, NetCallback<MineBusinessNewResult, String> callback) {
        // Gson writes this HashMap in its iteration order. The signature still holds because it
        // covers the same serialized string jsonBody that is sent.
        HashMap<String, Object> params = new HashMap<>();
        params.put("optyName", info.opty_name);//机会名称
        // Fixed value, not taken from info.
        params.put("keyFactor", "客户关系");//关键因素
        params.put("winProb", info.win_prob);//赢率
        params.put("revenue", info.revenue);//业绩
        params.put("optyId", info.opty_id);//机会ID
        params.put("channel", info.channel);//渠道
        params.put("salesStage", info.salesStage);//销售阶段
        params.put("detriment", info.detriment);//天龙条件
        params.put("purchase", info.purchase);//立项采购
        params.put("accountId", info.accnt_id);//客户
        params.put("contactId", info.contact_id);//联系人Id
        params.put("remark", info.remark);//备注
        params.put("userName", info.userName);//录入人
        params.put("expectedDate", info.expected_date);//计划投产时间
        params.put("yearFlag", info.yearFlag);//投产年
        ArrayList<HashMap<String,String>> list = new ArrayList<>();
        // opty_prod must not be null. Each entry becomes one object, e.g. {"A","B"} gives
        // [{"prod":"A"},{"prod":"B"}], and an empty array gives [].
        for(int i=0;i<info.opty_prod.length;i++){
            HashMap<String,String> map = new HashMap<>();
            map.put("prod",info.opty_prod[i]);
            list.add(map);
        }
        params.put("optyProd", list);//锁定产品
        Gson gson = new Gson();
        String jsonBody = gson.toJson(params);
        String url = Constant.GARDEVIK_GWT_BASE_URL + "mobilecrm/opportunity/setOpportunity";
        String string = url + "?appKey=YOUR_APP_KEY&" + jsonBody +"&YOUR_APP_SECRET";
        String key = MD5Util.encrypt(string).toUpperCase();
        // jsonBody is reused so that the bytes sent equal the bytes signed.
        RequestBody body = RequestBody.create(jsonBody, MediaType.parse("application/json"));
        Call<ResponseBody> call = mAPIService.setHongYeBusinessDetail(body, "YOUR_APP_KEY", key);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, MineBusinessNewResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }
}
