/*
 * List response that binds AbsListResult to SignInfo; it adds nothing.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.SignInfo;

public class SigninListResult extends AbsListResult<SignInfo>
{

    private static final long serialVersionUID = -4748451954845135378L;
}
