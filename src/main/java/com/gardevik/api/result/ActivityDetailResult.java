/*
 * Response whose detail field Gson fills with one ActivityInfo.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.ActivityInfo;

public class ActivityDetailResult extends AbsDetailResult<ActivityInfo> {
    private static final long serialVersionUID = -76803293985414883L;
}
