/*
 * Binds the generic list result to DodInfo and adds no members.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.DodInfo;

public class DodListResult extends AbsListResult<DodInfo> {
    private static final long serialVersionUID = -8371400823817264794L;

}
