/*
 * Detail response typed to RepairInfo, inheriting everything from AbsDetailResult.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.RepairInfo;

public class RepairDetailResult extends AbsDetailResult<RepairInfo> {


    private static final long serialVersionUID = -3384506303452760008L;
}
