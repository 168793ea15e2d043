/*
 * Binds AbsDetailResult to GTokenInfo, so a detail response is typed by that bean.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.GTokenInfo;

public class GTokenDetailResult extends AbsDetailResult<GTokenInfo> {

    private static final long serialVersionUID = -2647744263668992388L;

}
