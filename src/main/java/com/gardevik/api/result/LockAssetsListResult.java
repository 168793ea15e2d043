/*
 * Binds AbsListResult to LockAssetsInfo, so each list element is one LockAssetsInfo record.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.LockAssetsInfo;

public class LockAssetsListResult extends AbsListResult<LockAssetsInfo> {

    private static final long serialVersionUID = -3848359743873040778L;

}
