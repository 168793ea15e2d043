/*
 * Detail response that binds AbsDetailResult to TrainingDetailInfo, with no added fields.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.TrainingDetailInfo;

public class TrainingInfoDetailResult extends AbsDetailResult<TrainingDetailInfo>
{
    private static final long serialVersionUID = -8779104167190992370L;
}
