/*
 * Binds the generic list result to CpqApprovalNodeInfo and declares no members.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.CpqApprovalNodeInfo;

public class CpqApprovalNodeListResult extends AbsListResult<CpqApprovalNodeInfo> {

}
