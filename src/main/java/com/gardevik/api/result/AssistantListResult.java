/*
 * List response whose listdata holds AssistantInfo entries read by Gson.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.AssistantInfo;

public class AssistantListResult extends AbsListResult<AssistantInfo> {
    private static final long serialVersionUID = 1286103271898797104L;
}
