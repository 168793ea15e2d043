/*
 * View contract extending IBaseViews that adds two no-argument callbacks: finish_load and
 * onLoadComplete.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IMeetingVirtualReserveListView extends IBaseViews {
    void finish_load();
    void onLoadComplete();
}
