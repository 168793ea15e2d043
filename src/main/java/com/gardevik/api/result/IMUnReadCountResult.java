/*
 * Adds one unread message count to BaseResult, exposed through a plain getter and setter.
 */
package com.gardevik.api.result;

import com.gardevik.common.net.entity.BaseResult;

/**
 * 未读信息数
 */
public class IMUnReadCountResult extends BaseResult {

    private static final long serialVersionUID = -8636822837020747826L;

    /**
     * This is an int that defaults to zero, so it reads as zero unread messages until it is set.
     */
    private int message_count;                    //未读信息数

    public int getMessage_count() {
        return message_count;
    }

    public void setMessage_count(int message_count) {
        this.message_count = message_count;
    }

    @Override
    public String toString() {
        // Prints only the count and leaves out the inherited BaseResult fields.
        return "IMUnReadCountResult{" +
                "message_count=" + message_count +
                '}';
    }
}
