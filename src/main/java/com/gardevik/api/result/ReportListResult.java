/*
 * List response of ReportDetailItemInfo items; behaviour comes from AbsListResult.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.ReportDetailItemInfo;

/**
 * 票据详细
 */
public class ReportListResult extends AbsListResult<ReportDetailItemInfo>{

    private static final long serialVersionUID = 2229720030720059070L;
}
