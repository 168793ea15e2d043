/*
 * View contract extending IBaseViews that adds one no-argument callback, checkSuccess.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IMineTravelOnBusiness extends IBaseViews {
    void checkSuccess();
}
