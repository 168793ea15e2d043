/*
 * Binds the generic list result to DodImageInfo and adds no members.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.DodImageInfo;

public class DodImageListResult extends AbsListResult<DodImageInfo> {
    private static final long serialVersionUID = -1696414672548045479L;

}
