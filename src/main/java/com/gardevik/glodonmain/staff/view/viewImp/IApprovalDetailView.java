/*
 * View contract extending IBaseViews with onLoadFinish, dismissDialog, and an onSuccess that
 * receives a String tag.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IApprovalDetailView extends IBaseViews {
    void onLoadFinish();
    void onSuccess(String tag);
    void dismissDialog();
}
