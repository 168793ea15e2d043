/*
 * Binds the generic list result to ClientInfo and adds no members.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.ClientInfo;

public class ClientListResult extends AbsListResult<ClientInfo> {
    private static final long serialVersionUID = 877156908036243793L;

}
