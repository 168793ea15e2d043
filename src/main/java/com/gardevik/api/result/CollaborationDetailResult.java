/*
 * Binds the generic detail result to CollaborationInfo and declares only a version id.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.CollaborationInfo;

public class CollaborationDetailResult extends AbsDetailResult<CollaborationInfo> {
    private static final long serialVersionUID = -908758974448718425L;

}
