/*
 * List response that binds AbsListResult to TravelFeedbackInfo, with no added fields.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.TravelFeedbackInfo;

public class TravelFeedbackListResult extends AbsListResult<TravelFeedbackInfo>
{

    private static final long serialVersionUID = -5445359493120771667L;
}
