/*
 * Binds AbsListResult to MessageInfo, so each list element is one MessageInfo.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.MessageInfo;

public class MessageInfoListResult extends AbsListResult<MessageInfo> {

    private static final long serialVersionUID = 5850817056310145324L;

}
