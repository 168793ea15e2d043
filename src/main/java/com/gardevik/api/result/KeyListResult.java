/*
 * Binds AbsListResult to KeyInfo, so each list element is one KeyInfo.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.KeyInfo;

public class KeyListResult extends AbsListResult<KeyInfo> {

    private static final long serialVersionUID = 8702007256131343623L;


}
