/*
 * Binds AbsListResult to InstallInfo, so each list element is one InstallInfo.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.InstallInfo;

public class InstallListResult extends AbsListResult<InstallInfo> {

    private static final long serialVersionUID = 4809306299078285171L;

}
