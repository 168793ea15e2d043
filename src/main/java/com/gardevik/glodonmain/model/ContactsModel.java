/*
 * Static entry points that pass contact-list, contact-detail and phone-check requests on to a new
 * ContactsRequestData, created fresh on every call, so no request state is shared between calls.
 * Results reach the caller only through the supplied NetCallback, because every method here
 * returns void. Paging arguments come in as ints and leave as decimal strings.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.request.ContactsRequestData;
import com.gardevik.api.result.CheckPhoneResult;
import com.gardevik.api.result.ContactsDetailResult;
import com.gardevik.api.result.ContactsListResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBaseModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class ContactsModel extends AbsBaseModel {
    /**
     * rows and page are sent as strings, so rows 20 and page 1 become "20" and "1"; is_my and key
     * pass through untouched.
     */
    public static void getContactsList(String is_my, String key, int rows, int page, NetCallback<ContactsListResult, String> callback){
        ContactsRequestData data = new ContactsRequestData();
        data.getContactsList(is_my, key, String.valueOf(rows), String.valueOf(page), callback);
    }

    /**
     * Same argument handling as getContactsList, but routed to the request object's separate
     * mine-list call.
     */
    public static void getMineContactsList(String is_my, String key, int rows, int page, NetCallback<ContactsListResult, String> callback){
        ContactsRequestData data = new ContactsRequestData();
        data.getMineContactsList(is_my, key, String.valueOf(rows), String.valueOf(page), callback);
    }

    /**
     * contact_id is forwarded unchanged, with no null or empty check here.
     */
    public static void getContactsDetail(String contact_id, NetCallback<ContactsDetailResult, String> callback){
        ContactsRequestData data = new ContactsRequestData();
        data.getContactsDetail(contact_id, callback);
    }

    public static void setContactsDetail(HashMap<String, String> detail_map, NetCallback<BaseResult, String> callback){
        ContactsRequestData data = new ContactsRequestData();
        // A JSONException raised while building the request is printed and not rethrown, so the
        // caller gets neither an exception nor a return value that reports it.
        try {
            data.setContactsDetail(detail_map,callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 按手机号检查联系人
     * @param mobile 手机号列表
     */
    public static void CheckContacts(ArrayList<String> mobile,NetCallback<CheckPhoneResult, String> callback){
        ContactsRequestData data = new ContactsRequestData();
        // The whole list of mobile numbers goes into one request; a JSONException during building
        // is printed and not rethrown.
        try {
            data.CheckPhoneContacts(mobile,callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
