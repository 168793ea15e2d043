/*
 * Adds three no-argument callbacks to IBaseViews: onConfirm, onCancel and onResult, none returning
 * a value.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IQRLoginView extends IBaseViews {

    public void onConfirm();
    public void onCancel();
    public void onResult();
}
