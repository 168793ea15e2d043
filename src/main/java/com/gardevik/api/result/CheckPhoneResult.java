/*
 * Binds the generic list result to PhoneInfo elements and adds nothing else.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.PhoneInfo;

public class CheckPhoneResult extends AbsListResult<PhoneInfo> {
    private static final long serialVersionUID = -5921996385000313989L;

}
