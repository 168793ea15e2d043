/*
 * Declares a BaseInfo type with no fields beyond its serialVersionUID.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

public class NoticeInfo implements BaseInfo {

    private static final long serialVersionUID = -8685457273459367218L;

}
