/*
 * One comment on a visit: the author's name, the comment text and a timestamp kept as a string.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import lombok.Data;

/**
 * 拜访评论
 */
@Data
public class VisitCommentInfo implements BaseInfo {

    private static final long serialVersionUID = 1L;

    private String name;
    private String comments;
    private String timestamp;
}
