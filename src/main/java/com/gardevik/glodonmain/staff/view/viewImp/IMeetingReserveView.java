/*
 * View contract extending IBaseViews with back taking a String message, finish_load taking a
 * String tag, and a no-argument params_error.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IMeetingReserveView extends IBaseViews {
    void back(String message);
    void finish_load(String tag);
    void params_error();
}
