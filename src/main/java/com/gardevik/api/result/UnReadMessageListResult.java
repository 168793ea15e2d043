/*
 * List response that binds AbsListResult to UnReadMessageInfo, with no added fields.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.UnReadMessageInfo;

public class UnReadMessageListResult extends AbsListResult<UnReadMessageInfo>
{

    private static final long serialVersionUID = -1309508545547318710L;

}
