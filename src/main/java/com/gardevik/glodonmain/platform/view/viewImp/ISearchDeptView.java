/*
 * Adds two no-argument loading callbacks, finish_load and OnLoadComplete, to IBaseViews.
 */
package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface ISearchDeptView extends IBaseViews{
    void finish_load();

    void OnLoadComplete();
}
