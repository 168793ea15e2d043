/*
 * List response whose listdata holds ValueInfo entries read by Gson.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.ValueInfo;

public class AreaListResult extends AbsListResult<ValueInfo> {
    private static final long serialVersionUID = 7057015943842019581L;
}
