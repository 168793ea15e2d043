/*
 * Custom payload of a push notification: a page id, an open id, a numeric chat type and the
 * message text.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import lombok.Data;

/**
 * 推送通知的自定义内容
 */
@Data
public class IMNotificationInfo implements BaseInfo {

    private static final long serialVersionUID = 1L;

    private String page_id;
    private String open_id;
    private int chat_type;
    private String content;
}
