/*
 * Detail response that binds AbsDetailResult to TravelFeedbackInfo, with no added fields.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.TravelFeedbackInfo;

public class TravelFeedbackDetailResult extends AbsDetailResult<TravelFeedbackInfo>
{

    private static final long serialVersionUID = 2586356854621345267L;
}
