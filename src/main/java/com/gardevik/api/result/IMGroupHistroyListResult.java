/*
 * Binds AbsListResult to GroupMessageBean, so each list element is one group chat message.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.GroupMessageBean;

/**
 * IM
 * 获取群聊天列表
 */
public class IMGroupHistroyListResult extends AbsListResult<GroupMessageBean> {

    private static final long serialVersionUID = -3394766492865536859L;

}
