/*
 * View contract extending IBaseViews that adds one no-argument callback, finish_load.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IActivityRecordView extends IBaseViews {
    void finish_load();
}
