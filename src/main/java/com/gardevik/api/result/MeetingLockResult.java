/*
 * Adds to BaseResult the lock id returned when a meeting is locked, read from lock_id.
 */
package com.gardevik.api.result;

import com.gardevik.common.net.entity.BaseResult;
import com.google.gson.annotations.SerializedName;

/**
 * 会议锁定返回数据
 */
public class MeetingLockResult extends BaseResult {


    private static final long serialVersionUID = -521539000473282066L;

    @SerializedName("lock_id")
    public String lock_id;

    @Override
    public String toString() {
        // Prints only lock_id in single quotes and leaves out the inherited fields.
        return "MeetingLockResult{" +
                "lock_id='" + lock_id + '\'' +
                '}';
    }
}
