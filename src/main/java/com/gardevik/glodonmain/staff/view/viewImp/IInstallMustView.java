/*
 * View contract extending IBaseViews with one callback, finish_load, which receives an ArrayList
 * of InstallTypeInfo entries.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.api.db.bean.InstallTypeInfo;
import com.gardevik.glodonmain.base.IBaseViews;

import java.util.ArrayList;

public interface IInstallMustView extends IBaseViews {
    void finish_load(ArrayList<InstallTypeInfo> select_infos);
}
