/*
 * View contract extending IBaseViews that adds two no-argument callbacks: onSuccess and
 * dismissDialog.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IApprovalConfirmView extends IBaseViews {
    void onSuccess();
    void dismissDialog();
}
