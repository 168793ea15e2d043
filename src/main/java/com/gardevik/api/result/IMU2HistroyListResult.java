/*
 * Binds AbsListResult to User2MessageBean, so each list element is one person-to-person chat
 * message.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.User2MessageBean;

/**
 * IM
 * 获取人员聊天列表
 */
public class IMU2HistroyListResult extends AbsListResult<User2MessageBean> {

    private static final long serialVersionUID = -5941158348228616112L;

}
