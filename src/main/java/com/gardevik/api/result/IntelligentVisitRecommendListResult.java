/*
 * Binds AbsListResult to IntelligentVisitRecommendInfo, so each list element is one customer
 * recommended for an intelligent visit.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.IntelligentVisitRecommendInfo;

/**
 * 智能走访，推荐客户列表
 */
public class IntelligentVisitRecommendListResult extends AbsListResult<IntelligentVisitRecommendInfo> {

    private static final long serialVersionUID = -5634588388190997809L;

}
