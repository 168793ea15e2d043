/*
 * List response that binds AbsListResult to VisitInfo; it adds nothing.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.VisitInfo;

public class VisitListResult extends AbsListResult<VisitInfo>
{

    private static final long serialVersionUID = 2154726491474940676L;

}
