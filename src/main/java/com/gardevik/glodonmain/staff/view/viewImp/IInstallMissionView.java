/*
 * View contract extending IBaseViews with an onFinishLoad that receives an InstallInfo, plus a
 * no-argument onUpdateSuccess.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.api.db.bean.InstallInfo;
import com.gardevik.glodonmain.base.IBaseViews;

public interface IInstallMissionView extends IBaseViews {
    void onFinishLoad(InstallInfo info);
    void onUpdateSuccess();
}
