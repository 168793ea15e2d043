/*
 * List response that binds AbsListResult to VisitCommentInfo, with no added fields.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.VisitCommentInfo;

public class VisitCommentListResult extends AbsListResult<VisitCommentInfo>
{
    private static final long serialVersionUID = -6229926894755626040L;
}
