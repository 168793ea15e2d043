/*
 * List response of PlatformDeptInfo items; all behaviour comes from AbsListResult.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.PlatformDeptInfo;

public class PlatformDeptListResult extends AbsListResult<PlatformDeptInfo> {


    private static final long serialVersionUID = -6092591612425844736L;
}
