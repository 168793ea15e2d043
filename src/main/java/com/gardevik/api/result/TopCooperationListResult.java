/*
 * List response that binds AbsListResult to TopCooperationInfo, with no added fields.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.TopCooperationInfo;

public class TopCooperationListResult extends AbsListResult<TopCooperationInfo>
{
    private static final long serialVersionUID = 9027794373193598085L;
}
