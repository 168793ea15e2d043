/*
 * View contract adding load-finished, save-success and save-failure callbacks to the base view.
 */
package com.gardevik.glodonmain.sales.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface ITopContactsDetailView extends IBaseViews {


    void finish_load();

    void save_success();

    void save_failed();
}
