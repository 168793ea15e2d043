/*
 * List result of CollaborationListInfo that also carries a pending count from the response.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.CollaborationListInfo;
import com.google.gson.annotations.SerializedName;

public class CollaborationListResult extends AbsListResult<CollaborationListInfo> {
    private static final long serialVersionUID = 7454509994787313665L;

    /**
     * Read from pending_count; if the key is absent it stays 0.
     */
    @SerializedName("pending_count")
    public int pending_count;
}
