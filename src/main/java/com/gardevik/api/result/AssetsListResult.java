/*
 * List response whose listdata holds AssetsInfo entries read by Gson.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.AssetsInfo;

public class AssetsListResult extends AbsListResult<AssetsInfo> {
    private static final long serialVersionUID = 8710320730333094966L;
}
