/*
 * List response that binds AbsListResult to TopClientInfo; it adds nothing.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.TopClientInfo;

public class TopClientListResult extends AbsListResult<TopClientInfo>
{

    private static final long serialVersionUID = 180407209415016256L;

}
