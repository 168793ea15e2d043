package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

/**
 * Contact detail callbacks for load, header, video, token and favorites.
 */
public interface IPlatformContactsDetailView extends IBaseViews{
    void finish_load();
    void load_header(String message);
    void start_video_success();
    void add_favorite_success();
    void load_token();
    void add_favorite(boolean have_favorite, String ids);
}
