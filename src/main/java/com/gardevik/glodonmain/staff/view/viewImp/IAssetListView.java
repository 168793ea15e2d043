/*
 * View contract extending IBaseViews that adds one no-argument callback, finish_load.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IAssetListView extends IBaseViews {
    void finish_load();
}
