/*
 * Detail response typed to OtherServiceInfo, inheriting all behaviour from AbsDetailResult.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.OtherServiceInfo;

public class OtherServiceDetailResult extends AbsDetailResult<OtherServiceInfo>{

    private static final long serialVersionUID = 705654117655453682L;
}
