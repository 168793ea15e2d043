package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.api.db.bean.VersionInfo;
import com.gardevik.glodonmain.base.IBaseViews;

/**
 * Callbacks for finish_load and updateApp, which receives a VersionInfo.
 */
public interface IMineView extends IBaseViews{
    void finish_load();
    void updateApp(VersionInfo versionInfo);
}
