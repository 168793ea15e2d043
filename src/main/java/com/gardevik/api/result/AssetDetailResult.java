/*
 * Response whose detail field Gson fills with one AssetInfo.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.AssetInfo;

public class AssetDetailResult extends AbsDetailResult<AssetInfo> {
    private static final long serialVersionUID = 3977659220737927737L;
}
