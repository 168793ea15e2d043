/*
 * Adds one no-argument onSuccess callback to the IBaseViews contract.
 */
package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface ISalaryView extends IBaseViews {
    void onSuccess();
}
