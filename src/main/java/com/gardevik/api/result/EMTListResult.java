/*
 * Binds the generic list result to EMTInfo and adds no members.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.EMTInfo;

public class EMTListResult extends AbsListResult<EMTInfo>{
    private static final long serialVersionUID = -8201296777035659296L;

}
