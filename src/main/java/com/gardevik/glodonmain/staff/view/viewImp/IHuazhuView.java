/*
 * View contract extending IBaseViews with OnLoadComplete, finish_load, and an onFailed that
 * receives a String desc.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IHuazhuView extends IBaseViews {
    void OnLoadComplete();
    void finish_load();
    void onFailed(String desc);
}
