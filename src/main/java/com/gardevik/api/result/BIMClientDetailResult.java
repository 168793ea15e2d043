/*
 * Response whose detail field Gson fills with one BIMClientInfo.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.BIMClientInfo;

public class BIMClientDetailResult extends AbsDetailResult<BIMClientInfo> {
    private static final long serialVersionUID = 9067579413520997513L;
}
