/*
 * List of TopContactsInfo, the same element type that TopContactsListResult uses.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.TopContactsInfo;

public class TopContactsRelationResult extends AbsListResult<TopContactsInfo>
{

    private static final long serialVersionUID = 2714381578256209814L;

}
