/*
 * List response whose listdata holds AssetsSelectInfo entries read by Gson.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.AssetsSelectInfo;

public class AssetsSelectListResult extends AbsListResult<AssetsSelectInfo> {
    private static final long serialVersionUID = 4933285536867734861L;
}
