/*
 * One cell in a chat-history calendar: the conversation, that day's midnight time, display flags
 * and the first message sent on that day.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import lombok.Data;

/**
 * 聊天记录日历中的一天
 */
@Data
public class DayInfo implements BaseInfo {

    private static final long serialVersionUID = 1L;

    // 会话id（群id或对方账号）
    private String id;
    // 当天零点的毫秒时间，0表示空白格
    private long time;
    private boolean today;
    private boolean select;
    // 当天有聊天记录
    private boolean enable;
    // 当天的第一条消息
    private MessageBean messageBean;
}
