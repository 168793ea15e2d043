/*
 * Binds AbsListResult to ReportInfo, so each list element is one entry of the user's own log.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.ReportInfo;

/**
 * 我的日志返回页
 */
public class MineReportListResult extends AbsListResult<ReportInfo> {

    private static final long serialVersionUID = 9052509192894778581L;

}
