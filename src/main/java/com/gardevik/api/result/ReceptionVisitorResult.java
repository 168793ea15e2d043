/*
 * Binds AbsDetailResult to ReceptionVisitorInfo for visitor registration and sharing, adding no
 * fields.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.ReceptionVisitorInfo;

/**
 * 访客登记/分享结果
 */
public class ReceptionVisitorResult extends AbsDetailResult<ReceptionVisitorInfo> {

    private static final long serialVersionUID = 1L;
}
