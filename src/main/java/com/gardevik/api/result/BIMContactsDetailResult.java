/*
 * Response whose detail field Gson fills with one BIMContactsInfo object.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.BIMContactsInfo;

public class BIMContactsDetailResult extends AbsDetailResult<BIMContactsInfo> {
    private static final long serialVersionUID = 1950703419961078182L;
}
