/*
 * Binds AbsDetailResult to InstallInfo, typing the detail of one install record.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.InstallInfo;

/**
 * 单个安装相关信息
 */
public class InstallDetailResult extends AbsDetailResult<InstallInfo> {

    private static final long serialVersionUID = 7075897832912118514L;

}
