/*
 * Binds the generic list result to FeedBackValueInfo elements and declares only a version id.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.FeedBackValueInfo;

/**
 *
 * 巡店反馈-提交反馈
 */
public class FeedBackValueListResult extends AbsListResult<FeedBackValueInfo> {

    private static final long serialVersionUID = 348631357771154188L;

}
