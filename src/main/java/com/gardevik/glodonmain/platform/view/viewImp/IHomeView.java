package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.api.db.bean.AuthInfo;
import com.gardevik.api.db.bean.DateInfo;
import com.gardevik.api.db.bean.NewsInfo;
import com.gardevik.api.db.bean.PortalInfo;
import com.gardevik.glodonmain.base.IBaseViews;

import java.util.ArrayList;

/**
 * Home view callbacks. Each load_*_finish method covers one section, and most hand over that
 * section's loaded list directly as a parameter.
 */
public interface IHomeView extends IBaseViews{
    void OnItemClickListener(int position);
    void load_date_finish(ArrayList<DateInfo> dateInfoArrayList);
    void load_message_finish();
    void load_messagebox_finish();
    void load_function_finish(ArrayList<AuthInfo> authInfos);
    void load_news_finish(ArrayList<NewsInfo> newsInfoArrayList);
    void load_portal_finish(ArrayList<PortalInfo> portalInfoArrayList);
}
