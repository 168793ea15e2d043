/*
 * Detail response for one PlatformContactsInfo, with behaviour inherited from AbsDetailResult.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.PlatformContactsInfo;

/**
 * 平台用户详细
 */
public class PlatformContactsDetailResult extends AbsDetailResult<PlatformContactsInfo>{
    private static final long serialVersionUID = 3318628385089716667L;
}
