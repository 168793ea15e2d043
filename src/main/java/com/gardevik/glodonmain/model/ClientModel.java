/*
 * Static entry points for client lists, contacts, keys, client details and team clients. getClient
 * picks one of four list requests from module_type. The other methods each build a fresh
 * ClientRequestData, or ClientNewRequestData for getTeamClient, and forward their arguments with
 * the caller's NetCallback. Writers take a HashMap of string fields and print any JSONException
 * from building the request instead of throwing it.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.request.ClientNewRequestData;
import com.gardevik.api.request.ClientRequestData;
import com.gardevik.api.result.ClientCompanyListResult;
import com.gardevik.api.result.ClientDetailResult;
import com.gardevik.api.result.ClientListResult;
import com.gardevik.api.result.ContactsListResult;
import com.gardevik.api.result.KeyListResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBaseModel;

import java.util.HashMap;

import org.json.JSONException;

public class ClientModel extends AbsBaseModel {

    /**
     * These four values choose the request in getClient; any other module_type makes no request at
     * all.
     */
    public static final int BRANCH_CLIENT = 1;
    public static final int MINE_CLIENT = 2;
    public static final int TEMP_CLIENT = 3;
    public static final int EXTENDED_CLIENT = 4;

    public static void getClient(int module_type, int pageSize, int pageNum, String searchName, float radius, double longtitude, double latitude, String searchSort, NetCallback<ClientListResult, String> netCallback) {

        ClientRequestData request = new ClientRequestData();


        // Each branch converts paging with a zero test: pageNum 3 becomes "3", while 0 becomes the
        // empty string, so a caller passes 0 to leave a value unset. An unmatched module_type
        // falls to default and returns without calling the request, so the callback is not handed
        // on.
        switch (module_type) {
            case BRANCH_CLIENT:

                // The branch, own and extended lists send the same arguments in the same order:
                // search name, radius, longitude, latitude, page number, page size, sort.
                request.getBranchClientList(searchName, radius, longtitude, latitude, pageNum == 0 ? "" : String.valueOf(pageNum), pageSize == 0 ? "" : String.valueOf(pageSize),searchSort, netCallback);

                break;
            case MINE_CLIENT:

                request.getClientList(searchName, radius, longtitude, latitude, pageNum == 0 ? "" : String.valueOf(pageNum), pageSize == 0 ? "" : String.valueOf(pageSize), searchSort,netCallback);

                break;
            case TEMP_CLIENT:

                // The temporary list ignores searchName, radius and both coordinates; only paging
                // and sort are sent.
                request.getTempClientList(pageNum == 0 ? "" : String.valueOf(pageNum), pageSize == 0 ? "" : String.valueOf(pageSize), searchSort,netCallback);

                break;
            case EXTENDED_CLIENT:

                request.getExtendedVisitClientList(searchName, radius, longtitude, latitude, pageNum == 0 ? "" : String.valueOf(pageNum), pageSize == 0 ? "" : String.valueOf(pageSize), searchSort, netCallback);

                break;
            default:
                break;

        }


    }


    public static void getClientContactsList(String account_id, String ctt_name, String ctt_phone, int pageSize, int pageNum, NetCallback<ContactsListResult, String> netCallback) {

        ClientRequestData request = new ClientRequestData();


            // Unlike getClient, zero is not mapped to the empty string here, so pageSize 0 is sent
            // as "0"; size goes before number.
            request.getClientContactsList(account_id, ctt_name, ctt_phone, String.valueOf(pageSize), String.valueOf(pageNum), netCallback);



    }

    public static void setClientContacts(HashMap<String, String> param, NetCallback<BaseResult,String> netCallback) {

        ClientRequestData request = new ClientRequestData();

        try {

            request.setClientContacts(param,netCallback);

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    public static void getClientKeyList(String account_id, String order_number, int pageSize, int pageNum, NetCallback<KeyListResult,String> netCallback) {

        ClientRequestData request = new ClientRequestData();


            // order_number is forwarded between account_id and the paging values, using the same
            // plain String.valueOf conversion as the contacts list.
            request.getClientKeyList(account_id, order_number, String.valueOf(pageSize), String.valueOf(pageNum),netCallback);


    }

    public static void setMineClient(HashMap<String, String> param, NetCallback<BaseResult,String> netCallback) {

        ClientRequestData request=new ClientRequestData();
        try {
            // setMineClient maps to setClientDetail while setTempClient below maps to
            // setTempClientDetail, so the two are not interchangeable.
            request.setClientDetail(param,netCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void setTempClient(HashMap<String, String> param, NetCallback<BaseResult,String> netCallback) {

        ClientRequestData request=new ClientRequestData();
        try {
            request.setTempClientDetail(param,netCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * module_type comes after the callback here and is passed on unchanged; nothing checks it
     * against the four constants above.
     */
    public static void getClientDetail(String account_id, NetCallback<ClientDetailResult,String> netCallback,int module_type) {
        ClientRequestData request=new ClientRequestData();

        request.getClientDetail(account_id,netCallback,module_type);

    }

    public static void setMainContacts(HashMap<String, String> param, NetCallback<BaseResult,String> netCallback) {
        ClientRequestData request=new ClientRequestData();

        try {
            request.setMainContacts(param,netCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    public static void getClientInfoList(String account_name, NetCallback<ClientCompanyListResult,String> netCallback) {

        ClientRequestData request=new ClientRequestData();

        request.getClientInfoList(account_name,netCallback);


    }

    public static void getTeamClient(String account_name, String account_Level, int PageSize, int PageNum, NetCallback<ClientListResult,String> netCallback) {

        ClientNewRequestData requestData=new ClientNewRequestData();

        try {

            // This is the only method in the class that uses ClientNewRequestData; account_Level
            // is forwarded as given, and PageSize precedes PageNum.
            requestData.getTeamClient(account_name,account_Level,String.valueOf(PageSize),String.valueOf(PageNum),netCallback);


        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
}
