/*
 * Binds the generic list result to CpqLockAccountInfo and declares only a version id.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.CpqLockAccountInfo;

public class CpqLockAccountListResult  extends AbsListResult<CpqLockAccountInfo> {
    private static final long serialVersionUID = 2102114701665837995L;
}
