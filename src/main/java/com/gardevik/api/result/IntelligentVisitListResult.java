/*
 * Binds AbsListResult to IntelligentVisitInfo, so each list element is one visit record.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.IntelligentVisitInfo;

public class IntelligentVisitListResult extends AbsListResult<IntelligentVisitInfo> {

    private static final long serialVersionUID = -5634588388190997809L;

}
