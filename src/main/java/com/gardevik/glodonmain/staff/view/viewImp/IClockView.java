/*
 * View contract extending IBaseViews with one callback, success, which receives a String time.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IClockView extends IBaseViews {
    void success(String time);
}
