/*
 * Binds the generic detail result to CpqLockAccountDetail and declares only a version id.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.CpqLockAccountDetail;

public class CpqLockAccountDetailResult extends AbsDetailResult<CpqLockAccountDetail> {
    private static final long serialVersionUID = -3134530055960753522L;

}
