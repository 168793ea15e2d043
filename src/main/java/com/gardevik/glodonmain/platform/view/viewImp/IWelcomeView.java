/*
 * Adds four callbacks named for screen transitions; ForceUpdate carries a VersionInfo and
 * StartActivity carries a string.
 */
package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.api.db.bean.VersionInfo;
import com.gardevik.glodonmain.base.IBaseViews;

public interface IWelcomeView extends IBaseViews{
    void ForceUpdate(VersionInfo info);
    void StartActivity(String inta);
    void StartLogin();
    void StartHome();
}
