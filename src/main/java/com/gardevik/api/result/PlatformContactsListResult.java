/*
 * List response of PlatformContactsInfo items, with behaviour inherited from AbsListResult.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.PlatformContactsInfo;

/**
 * 平台用户列表
 */
public class PlatformContactsListResult extends AbsListResult<PlatformContactsInfo> {

    private static final long serialVersionUID = 7033776178055239280L;
}
