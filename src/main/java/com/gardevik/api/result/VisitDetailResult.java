/*
 * Detail response that binds AbsDetailResult to VisitInfo; it adds nothing.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.VisitInfo;

public class VisitDetailResult extends AbsDetailResult<VisitInfo>
{

    private static final long serialVersionUID = -5487563642283066140L;
}
