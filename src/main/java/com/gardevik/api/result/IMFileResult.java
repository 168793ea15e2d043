/*
 * Binds AbsDetailResult to IMFileInfo, typing the detail of an IM file response.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.IMFileInfo;

/**
 * IM 相关文件
 */
public class IMFileResult extends AbsDetailResult<IMFileInfo> {

    private static final long serialVersionUID = -6506276386332907051L;

}
