/*
 * Binds the generic detail result to ClientInfo and adds no members.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.ClientInfo;

public class ClientDetailResult extends AbsDetailResult<ClientInfo> {
    private static final long serialVersionUID = 8239710330949593817L;

}
