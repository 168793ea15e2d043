/*
 * View contract extending IBaseViews with one callback, onSuccess, which receives a String
 * message.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IInstallFromView extends IBaseViews {
    void onSuccess(String message);
}
