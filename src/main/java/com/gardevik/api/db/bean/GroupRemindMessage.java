/*
 * Pairs a message's text with the list of account ids it mentions. Lombok supplies the accessors,
 * and equality covers both fields.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import java.util.ArrayList;

import lombok.Data;

/**
 * 群@消息：消息内容及被@的人
 */
@Data
public class GroupRemindMessage implements BaseInfo {

    private static final long serialVersionUID = 1L;

    private String content;
    private ArrayList<String> remind;
}
