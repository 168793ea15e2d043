/*
 * Detail response whose payload type is PhoneNumberInfo; behaviour comes from AbsDetailResult.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.PhoneNumberInfo;

/**
 * 校验手机号码是否存在
 */
public class PhoneNumberDetailResult extends AbsDetailResult<PhoneNumberInfo>{


    private static final long serialVersionUID = 9158625938308435770L;


}
