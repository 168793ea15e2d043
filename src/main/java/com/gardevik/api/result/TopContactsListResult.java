/*
 * List response that binds AbsListResult to TopContactsInfo, with no added fields.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.TopContactsInfo;

public class TopContactsListResult extends AbsListResult<TopContactsInfo>
{

    private static final long serialVersionUID = -6984671866038155769L;
}
