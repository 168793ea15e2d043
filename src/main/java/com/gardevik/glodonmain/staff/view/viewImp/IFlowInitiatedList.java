/*
 * View contract extending IBaseViews that adds two no-argument callbacks: OnLoadComplete and
 * finish_load.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IFlowInitiatedList extends IBaseViews {
    void OnLoadComplete();
    void finish_load();
}
