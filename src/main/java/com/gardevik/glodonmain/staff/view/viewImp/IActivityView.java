/*
 * View contract extending IBaseViews that adds three no-argument callbacks: finish_load, onInvalid
 * and success.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IActivityView extends IBaseViews {
    void finish_load();
    void onInvalid();
    void success();
}
