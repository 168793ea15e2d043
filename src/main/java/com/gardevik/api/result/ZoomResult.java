/*
 * Response carrying the video-meeting user token as text beyond the base fields.
 */
package com.gardevik.api.result;

import com.gardevik.common.net.entity.BaseResult;

import lombok.Data;

/**
 * Zoom 用户令牌
 */
@Data
public class ZoomResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private String token;
}
