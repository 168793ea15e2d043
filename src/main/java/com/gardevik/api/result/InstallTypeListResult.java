/*
 * Binds AbsListResult to InstallTypeInfo, so each list element describes one install type.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.InstallTypeInfo;

/**
 * 获取安装类型相关信息
 */
public class InstallTypeListResult extends AbsListResult<InstallTypeInfo> {

    private static final long serialVersionUID = 2675479870889100941L;

}
