/*
 * Detail response that binds AbsDetailResult to TopClientInfo, with no added fields.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.TopClientInfo;

public class TopClientDetailResult extends AbsDetailResult<TopClientInfo>
{

    private static final long serialVersionUID = 3209982231364762956L;

}
