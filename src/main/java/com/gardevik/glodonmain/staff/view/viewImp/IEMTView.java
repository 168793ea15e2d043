/*
 * View contract extending IBaseViews that adds three no-argument callbacks: onLoadComplete,
 * finish_load and option_finish_load.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IEMTView extends IBaseViews {
    void onLoadComplete();
    void finish_load();
    void option_finish_load();
}
