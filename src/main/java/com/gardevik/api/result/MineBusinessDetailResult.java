/*
 * Binds AbsDetailResult to MineBusinessInfo, typing the detail of one business record.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.MineBusinessInfo;

public class MineBusinessDetailResult extends AbsDetailResult<MineBusinessInfo> {
    private static final long serialVersionUID = 4117812837955550644L;


}
