/*
 * Binds AbsListResult to LogisticsInfo, so each list element is one LogisticsInfo.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.LogisticsInfo;

public class LogisticsListResult extends AbsListResult<LogisticsInfo> {

    private static final long serialVersionUID = -8258509320882220179L;

}
