/*
 * Binds the generic list result to AuthInfo elements and adds nothing else.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.AuthInfo;

/**
 * @describe:自定义功能
 */
public class CustomFunctionListResult extends AbsListResult<AuthInfo> {
    private static final long serialVersionUID = -4859407212447283108L;

}
