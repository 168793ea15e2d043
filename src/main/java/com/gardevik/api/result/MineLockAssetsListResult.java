/*
 * Binds AbsListResult to MineLockAssetsInfo, so each list element is one MineLockAssetsInfo
 * record.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.MineLockAssetsInfo;

public class MineLockAssetsListResult extends AbsListResult<MineLockAssetsInfo> {

    private static final long serialVersionUID = 5394141772396854167L;

}
