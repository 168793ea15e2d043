/*
 * List response that binds AbsListResult to WorkOrderInfo; it adds nothing.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.WorkOrderInfo;

public class WorkOrderListResult extends AbsListResult<WorkOrderInfo>
{

    private static final long serialVersionUID = -1171817424764927741L;

}
