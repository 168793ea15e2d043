/*
 * View contract extending IBaseViews that adds one no-argument callback, state_success.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface ICollaborationChangeView extends IBaseViews {
    void state_success();
}
