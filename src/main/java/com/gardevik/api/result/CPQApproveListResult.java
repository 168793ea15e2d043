/*
 * List response whose listdata holds CpqApproveInfo entries read by Gson.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.CpqApproveInfo;

public class CPQApproveListResult extends AbsListResult<CpqApproveInfo> {
    private static final long serialVersionUID = -6986957105721980654L;
}
