/*
 * View contract extending IBaseViews with six callbacks. checkSuccess receives a boolean
 * isOnBusiness, and the other five take no arguments.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IMineTravelListView extends IBaseViews {
    void OnLoadComplete();
    void finish_load();
    void checkSuccess(boolean isOnBusiness);
    void starSuccess();
    void removeSuccess();
    void onSuccess();
}
