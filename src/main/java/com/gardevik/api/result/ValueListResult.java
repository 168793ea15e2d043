/*
 * List response that binds AbsListResult to ValueInfo; it adds nothing.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.ValueInfo;

public class ValueListResult extends AbsListResult<ValueInfo>
{

    private static final long serialVersionUID = 1891644924989154281L;
}
