/*
 * View contract extending IBaseViews that adds two no-argument callbacks: onLoadComplete and
 * finish_load.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IMeetingMineReserveListView extends IBaseViews {
    void onLoadComplete();
    void finish_load();
}
