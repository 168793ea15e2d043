/*
 * List response that binds AbsListResult to SpatialAnalysisInfo, with no added fields.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.SpatialAnalysisInfo;

public class SpatialAnalysisListResult extends AbsListResult<SpatialAnalysisInfo>
{

    private static final long serialVersionUID = 958117205194022431L;
}
