/*
 * Extends IBaseViews with onTips, which receives a message string, and a no-argument onSuccess.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IRechargeApplyView extends IBaseViews {

    public void onTips(String msg);
    public void onSuccess();
}
