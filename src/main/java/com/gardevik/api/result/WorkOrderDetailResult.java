/*
 * Detail response that binds AbsDetailResult to WorkOrderInfo, with no added fields.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.WorkOrderInfo;

public class WorkOrderDetailResult extends AbsDetailResult<WorkOrderInfo>
{

    private static final long serialVersionUID = 8609265360883425088L;

}
