/*
 * Result of an IM file upload: the stored file name, its url and its miniUrl.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import lombok.Data;

/**
 * IM上传文件结果
 */
@Data
public class IMFileInfo implements BaseInfo {

    private static final long serialVersionUID = 1L;

    private String filename;
    private String url;
    private String miniUrl;
}
