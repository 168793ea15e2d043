/*
 * List response whose listdata Gson fills with APBusinessInfo entries.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.APBusinessInfo;

public class APBusinessListResult extends AbsListResult<APBusinessInfo> {
    private static final long serialVersionUID = 138147305715853955L;
}
