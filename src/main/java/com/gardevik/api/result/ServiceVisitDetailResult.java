/*
 * Detail response that binds AbsDetailResult to ServiceVisitDetailInfo and adds no fields.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.ServiceVisitDetailInfo;

public class ServiceVisitDetailResult extends AbsDetailResult<ServiceVisitDetailInfo>
{

    private static final long serialVersionUID = 6357049267304564839L;
}
