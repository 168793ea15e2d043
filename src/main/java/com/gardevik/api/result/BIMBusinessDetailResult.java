/*
 * Response whose detail field Gson fills with one BIMBusinessInfo object.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.BIMBusinessInfo;

public class BIMBusinessDetailResult extends AbsDetailResult<BIMBusinessInfo> {
    private static final long serialVersionUID = 7049972028542518380L;
}
