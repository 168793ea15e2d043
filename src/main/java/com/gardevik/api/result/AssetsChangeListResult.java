/*
 * List response whose listdata holds AssetsChangeInfo entries read by Gson.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.AssetsChangeInfo;

public class AssetsChangeListResult extends AbsListResult<AssetsChangeInfo> {
    private static final long serialVersionUID = 7124244385268499786L;
}
