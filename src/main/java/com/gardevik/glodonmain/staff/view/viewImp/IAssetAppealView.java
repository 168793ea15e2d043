/*
 * View contract extending IBaseViews that adds one no-argument callback, success.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IAssetAppealView extends IBaseViews {
    void success();
}
