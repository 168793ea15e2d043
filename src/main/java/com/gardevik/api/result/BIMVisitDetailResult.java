/*
 * Response whose detail field Gson fills with one BIMVisitInfo.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.BIMVisitInfo;

public class BIMVisitDetailResult extends AbsDetailResult<BIMVisitInfo> {
    private static final long serialVersionUID = 4480302824978412033L;
}
