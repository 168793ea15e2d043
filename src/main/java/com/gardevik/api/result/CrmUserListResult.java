/*
 * Binds the generic list result to CrmUserInfo and adds no members.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.CrmUserInfo;

public class CrmUserListResult extends AbsListResult<CrmUserInfo> {

    private static final long serialVersionUID = 963737462749595514L;

}
