/*
 * List response that binds AbsListResult to ServiceVisitInfo and adds no fields.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.ServiceVisitInfo;

public class ServiceVisitListResult extends AbsListResult<ServiceVisitInfo>
{

    private static final long serialVersionUID = -5200474289142880300L;

}
