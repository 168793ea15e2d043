/*
 * Binds AbsListResult to MessageBoxInfo, so each list element is one MessageBoxInfo.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.MessageBoxInfo;

public class MessageBoxListResult extends AbsListResult<MessageBoxInfo> {

    private static final long serialVersionUID = 8207404238362236831L;

}
