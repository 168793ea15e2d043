/*
 * Carries one news entry as public String fields with no accessors or checks; every value,
 * including read_num and publish_data, is kept as text.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

public class NewsInfo implements BaseInfo {
    private static final long serialVersionUID = 8330553514432784283L;
    public String news_title;//新闻标题
    public String news_contentid;
    public String image_name;//图片网址
    public String htmlext_deatil;//详情网址
    public String descrlong;
    public String publish_data;
    public String read_num;//阅读数量
    public String publisher;//发布者
}
