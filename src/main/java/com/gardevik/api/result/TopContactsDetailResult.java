/*
 * Detail response that binds AbsDetailResult to TopContactsInfo, with no added fields.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.TopContactsInfo;

public class TopContactsDetailResult extends AbsDetailResult<TopContactsInfo>
{

    private static final long serialVersionUID = 593208177343240972L;
}
