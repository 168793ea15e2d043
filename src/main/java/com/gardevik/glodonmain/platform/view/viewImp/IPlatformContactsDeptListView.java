package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

/**
 * Department list view: finish_load and OnLoadComplete callbacks.
 */
public interface IPlatformContactsDeptListView extends IBaseViews {
    void finish_load();
    void OnLoadComplete();
}
