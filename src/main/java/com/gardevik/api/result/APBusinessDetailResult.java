/*
 * Response whose detail field Gson fills with one APBusinessInfo object.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.APBusinessInfo;

public class APBusinessDetailResult extends AbsDetailResult<APBusinessInfo> {
    private static final long serialVersionUID = -3547446642109997937L;
}
