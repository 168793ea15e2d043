/*
 * Binds AbsListResult to MineBusinessInfo, the same bean that the detail response uses.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.MineBusinessInfo;

public class MineBusinessListResult extends AbsListResult<MineBusinessInfo> {
    private static final long serialVersionUID = 4117812837955550644L;


}
