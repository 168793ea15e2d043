/*
 * Static wrappers that request a folder list, or the images under a given folder path, each
 * through a new DodRequestData.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.request.DodRequestData;
import com.gardevik.api.result.DodImageListResult;
import com.gardevik.api.result.DodListResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.glodonmain.base.AbsBaseModel;

public class DodModel extends AbsBaseModel {
    public static void getDodFolderList(NetCallback<DodListResult, String> callback){
        DodRequestData data = new DodRequestData();
        data.getDodFolderList(callback);
    }

    /**
     * folderpath is forwarded without checks, so a null or empty path reaches the request object
     * as is.
     */
    public static void getDodImageList(String folderpath, NetCallback<DodImageListResult, String> callback){
        DodRequestData data = new DodRequestData();
        data.getDodImageList(folderpath, callback);
    }
}
