/*
 * List response of RefundInfo items, inheriting everything from AbsListResult.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.RefundInfo;

public class RefundListResult extends AbsListResult<RefundInfo> {
    private static final long serialVersionUID = 2884872480579268203L;
}
