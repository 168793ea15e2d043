/*
 * Detail response that binds AbsDetailResult to SipInfo; it adds nothing.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.SipInfo;

public class SipDetailResult extends AbsDetailResult<SipInfo>
{

    private static final long serialVersionUID = 2832788792682905505L;
}
