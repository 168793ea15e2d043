/*
 * Response whose detail field Gson fills with one AssetsInfo.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.AssetsInfo;

public class AssetsDetailResult extends AbsDetailResult<AssetsInfo> {
    private static final long serialVersionUID = -4867051209122631661L;
}
