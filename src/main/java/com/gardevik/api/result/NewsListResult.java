/*
 * List response typed to NewsInfo items; all behaviour comes from AbsListResult.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.NewsInfo;

public class NewsListResult extends AbsListResult<NewsInfo> {


    private static final long serialVersionUID = 899490019227579194L;


}
