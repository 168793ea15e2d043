/*
 * View contract extending IBaseViews that adds two no-argument callbacks: success and finish_load.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IEMTDetailView extends IBaseViews {
    void success();
    void finish_load();
}
