/*
 * View contract extending IBaseViews that adds three no-argument callbacks: finish_load,
 * save_success and default_success.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface ICompanyDetailView extends IBaseViews {
    void finish_load();
    void save_success();
    void default_success();
}
