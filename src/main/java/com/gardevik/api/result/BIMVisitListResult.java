/*
 * List response whose listdata holds BIMVisitInfo entries read by Gson.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.BIMVisitInfo;

public class BIMVisitListResult extends AbsListResult<BIMVisitInfo> {
    private static final long serialVersionUID = -5867618014578646272L;
}
