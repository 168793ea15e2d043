/*
 * View contract extending IBaseViews that adds three no-argument callbacks: success, finish_load
 * and onLoadComplete.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IActivitySignUpView extends IBaseViews {
    void success();
    void finish_load();
    void onLoadComplete();
}
