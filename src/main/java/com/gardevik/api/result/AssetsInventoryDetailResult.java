/*
 * Response whose detail field Gson fills with one AssetsInventoryInfo object.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.AssetsInventoryInfo;

public class AssetsInventoryDetailResult extends AbsDetailResult<AssetsInventoryInfo> {
    private static final long serialVersionUID = -3963662637944816995L;
}
