/*
 * Static entry points for repair and installation requests: each method builds a fresh
 * RepairRequestData and hands its arguments and the caller's NetCallback straight through. Int
 * paging arguments are turned into strings on the way. Results reach the caller only via that
 * callback, since every method returns void. No state is kept between calls and no call order is
 * required. Methods whose request call declares JSONException catch it, print its stack trace and
 * return normally without passing it on.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.request.RepairRequestData;
import com.gardevik.api.result.AssetDetailResult;
import com.gardevik.api.result.InstallBaseResult;
import com.gardevik.api.result.InstallDetailResult;
import com.gardevik.api.result.InstallListResult;
import com.gardevik.api.result.InstallTypeListResult;
import com.gardevik.api.result.RepairDetailResult;
import com.gardevik.api.result.RepairHistoryDetailResult;
import com.gardevik.api.result.RepairHistoryResult;
import com.gardevik.api.result.ValueListResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBaseModel;

import java.util.HashMap;

import org.json.JSONException;

public class RepairModel extends AbsBaseModel {

     /**
      * The key/value pairs in para are sent as given, with no checks here. If setRepairDetail
      * throws JSONException, the trace is printed and nothing is rethrown, so the caller sees no
      * exception and any outcome it learns of comes through callback.
      */
     public static void setRepairDetail(HashMap<String,String> para,final NetCallback<BaseResult, String> callback){
        RepairRequestData repairRequestData = new RepairRequestData();
         try{
             repairRequestData.setRepairDetail(para, callback);
        }catch (JSONException e){
           e.printStackTrace();
       }

    }
    /**
     * There is no try block here, so getAssetDetail cannot throw a checked JSONException. asset_id
     * is forwarded as given.
     */
    public static void getAssetDetail(String asset_id,final NetCallback<AssetDetailResult, String> callback){
        RepairRequestData repairRequestData = new RepairRequestData();

            repairRequestData.getAssetDetail(asset_id, callback);

    }
    /**
     * Paging arrives as ints and is sent as decimal strings, size first and then number. For
     * example, page_size 10 and page_num 2 become "10" and "2". No range check is made, so 0 or -1
     * would be sent as "0" or "-1".
     */
    public static void getRepairHistoryList(int page_size,int page_num ,final NetCallback<RepairHistoryResult, String> callback){
        RepairRequestData repairRequestData = new RepairRequestData();

        try{
            repairRequestData.getRepairHistoryList(String.valueOf(page_size),String.valueOf(page_num), callback);

        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * The repair detail is looked up by rep_no alone, and the result comes back typed as
     * RepairDetailResult.
     */
    public static void getRepairDetail(String rep_no,final NetCallback<RepairDetailResult, String> callback){
        RepairRequestData repairRequestData = new RepairRequestData();

            repairRequestData.getRepairDetail(rep_no, callback);

    }

    /**
     * Install history is keyed by astSchId, yet it uses the same RepairHistoryDetailResult type as
     * getRepairHistoryDetail, so one callback type can serve both.
     */
    public static void getInstallHistoryDetail(String astSchId,final NetCallback<RepairHistoryDetailResult, String> callback){
        RepairRequestData repairRequestData = new RepairRequestData();
        repairRequestData.getInstallHistoryDetail(astSchId, callback);
    }
    public static void getRepairHistoryDetail(String repNo,final NetCallback<RepairHistoryDetailResult, String> callback){
        RepairRequestData repairRequestData = new RepairRequestData();
        repairRequestData.getRepairHistoryDetail(repNo, callback);
    }

    /**
     * A value list is requested using both rep_type and rep_dev_type as filters, passed unchanged.
     */
    public static void getRepairType(String rep_type,String rep_dev_type,final NetCallback<ValueListResult, String> callback){
        RepairRequestData repairRequestData = new RepairRequestData();

            repairRequestData.getRepairType(rep_type, rep_dev_type, callback);


    }
    /**
     * No filter is taken, so the reply holds whatever location value list the request returns.
     */
    public static void getRepairLocation(final NetCallback<ValueListResult, String> callback){
        RepairRequestData repairRequestData = new RepairRequestData();

        repairRequestData.getRepairLocation(callback);


    }
    /**
     * The page numbers are converted the same way as in getRepairHistoryList, but the result type
     * here is InstallListResult.
     */
    public static void getInstallList(int pageSize,int pageNum, final NetCallback<InstallListResult, String> callback){
        RepairRequestData repairRequestData = new RepairRequestData();
        repairRequestData.getInstallList(String.valueOf(pageSize),String.valueOf(pageNum), callback);
    }
    public static void getInstallType(String valueType,final NetCallback<InstallTypeListResult, String> callback){
        RepairRequestData repairRequestData = new RepairRequestData();
        repairRequestData.getInstallType(valueType, callback);
    }
    /**
     * This works like setRepairDetail: para is sent unchanged, and a JSONException is printed
     * rather than rethrown.
     */
    public static void setInstallForm(HashMap<String,String> para,final NetCallback<InstallBaseResult, String> callback){
        RepairRequestData repairRequestData = new RepairRequestData();
        try{
            repairRequestData.setInstallForm(para, callback);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    public static void getInstallDetail(String astSchId,final NetCallback<InstallDetailResult, String> callback){
        RepairRequestData repairRequestData = new RepairRequestData();
        repairRequestData.getInstallDetail(astSchId, callback);
    }
    /**
     * status, remark and star are sent as the strings given; none of them is parsed or checked
     * here.
     */
    public static void updateInstallStatus(String astSchId,String status,String remark,String star,final NetCallback<InstallBaseResult, String> callback){
        RepairRequestData repairRequestData = new RepairRequestData();
        try{
            repairRequestData.updateInstallStatus(astSchId, status, remark, star, callback);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * This is the counterpart of updateInstallStatus, keyed by repNo, with certificate taking the
     * place of star. It reuses InstallBaseResult for its reply.
     */
    public static void updateRepairStatus(String repNo,String status,String remark,String certificate,final NetCallback<InstallBaseResult, String> callback){
        RepairRequestData repairRequestData = new RepairRequestData();
        try{
            repairRequestData.updateRepairStatus(repNo, status, remark, certificate, callback);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * This shares getInstallList's paging conversion and InstallListResult type, but it calls
     * getHistoryList instead.
     */
    public static void getHistoryList(int pageSize,int pageNum, final NetCallback<InstallListResult, String> callback){
        RepairRequestData repairRequestData = new RepairRequestData();
        repairRequestData.getHistoryList(String.valueOf(pageSize), String.valueOf(pageNum), callback);
    }
}
