/*
 * Static wrappers that forward lock asset queries to a new LockAssetsRequestData built for each
 * call: searching by serial number and account, listing the user's own assets, and looking up
 * materials. The class keeps no state, and results arrive only through the NetCallback.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.request.LockAssetsRequestData;
import com.gardevik.api.result.LockAssetsListResult;
import com.gardevik.api.result.MaterialListResult;
import com.gardevik.api.result.MineLockAssetsListResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.glodonmain.base.AbsBaseModel;

import org.json.JSONException;

public class LockAssetsModel extends AbsBaseModel {

    /**
     * Page size and number become decimal strings, so 20 and 1 are sent as "20" and "1"; sn and
     * account are passed through unchanged.
     */
    public static void getLockAssetsList(String sn, String account,int page_size, int page_num, NetCallback<LockAssetsListResult, String> callback) {
        LockAssetsRequestData mLockAssetsRequestData = new LockAssetsRequestData();
        mLockAssetsRequestData.getLockAssetsList(sn,account,String.valueOf(page_size), String.valueOf(page_num),callback);
    }

    /**
     * Takes the same paging conversion as getLockAssetsList but no filters.
     */
    public static void getMineLockAssetsList(int page_size, int page_num, NetCallback<MineLockAssetsListResult, String> callback) {
        LockAssetsRequestData mLockAssetsRequestData = new LockAssetsRequestData();
        mLockAssetsRequestData.getMineLockAssetsList(String.valueOf(page_size), String.valueOf(page_num),callback);
    }

    /**
     * The only method here that builds its request with a JSONException catch; the trace is
     * printed and the caller gets no exception.
     */
    public static void getMaterialList(String number,String name,NetCallback<MaterialListResult, String> callback) {
        LockAssetsRequestData mLockAssetsRequestData = new LockAssetsRequestData();
        try {
            mLockAssetsRequestData.getMaterialList(number,name,callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
