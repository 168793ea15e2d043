/*
 * Binds AbsDetailResult to GTokenUserInfo, giving a detail response typed by that bean.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.GTokenUserInfo;

public class GTokenUserDetailResult extends AbsDetailResult<GTokenUserInfo> {

    private static final long serialVersionUID = -2132571980969109209L;

}
