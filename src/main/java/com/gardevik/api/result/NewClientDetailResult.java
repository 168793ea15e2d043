/*
 * Binds AbsDetailResult to NewClientInfo, typing the detail of one new client record.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.NewClientInfo;

public class NewClientDetailResult extends AbsDetailResult<NewClientInfo> {

    private static final long serialVersionUID = -1301039088250334208L;

}
