/*
 * Adds to BaseResult the id returned under the due_id key, stored as dueId.
 */
package com.gardevik.api.result;

import com.gardevik.common.net.entity.BaseResult;
import com.google.gson.annotations.SerializedName;

public class MeetingDueSeizeResult extends BaseResult {

    @SerializedName("due_id")
    public String dueId;
}
