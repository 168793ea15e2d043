/*
 * Detail response typed to RoomInfo, inheriting everything from AbsDetailResult.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.RoomInfo;

public class RoomDetailResult extends AbsDetailResult<RoomInfo>{

    private static final long serialVersionUID = -5196099773794037521L;

}
