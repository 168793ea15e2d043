/*
 * View contract extending IBaseViews with a callBack that receives a String status, plus a
 * no-argument fundSuccess.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IFundView extends IBaseViews {
    void callBack(String status);
    void fundSuccess();
}
