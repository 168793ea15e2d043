/*
 * Binds the generic list result to EMTValueInfo and adds no members.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.EMTValueInfo;

public class EMTValueListResult extends AbsListResult<EMTValueInfo>{
    private static final long serialVersionUID = 5485084760537524340L;

}
