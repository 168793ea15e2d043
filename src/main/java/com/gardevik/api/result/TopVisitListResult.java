/*
 * List response that binds AbsListResult to TopVisitInfo; it adds nothing.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.TopVisitInfo;

public class TopVisitListResult extends AbsListResult<TopVisitInfo>
{

    private static final long serialVersionUID = 4290279052245266166L;
}
