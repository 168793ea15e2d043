/*
 * View contract adding delete-success, load-complete and load-finished callbacks to the base view.
 */
package com.gardevik.glodonmain.sales.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface ISignrecord extends IBaseViews {
    void DeleteSuccess();

    void OnLoadComplete();

    void finish_load();
}
