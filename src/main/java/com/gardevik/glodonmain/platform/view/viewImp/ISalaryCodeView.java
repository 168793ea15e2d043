/*
 * Declares three no-argument callbacks that an implementing screen must provide on top of those in
 * IBaseViews.
 */
package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface ISalaryCodeView extends IBaseViews {
    void verifySuccess();

    void success();

    void refreshSecond();
}
