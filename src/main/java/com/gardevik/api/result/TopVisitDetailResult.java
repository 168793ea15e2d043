/*
 * Detail response that binds AbsDetailResult to TopVisitInfo; it adds nothing.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.TopVisitInfo;

public class TopVisitDetailResult extends AbsDetailResult<TopVisitInfo>
{

    private static final long serialVersionUID = -7825350410385898510L;
}
