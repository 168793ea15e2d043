/*
 * View contract extending IBaseViews that adds two no-argument callbacks: finish_load and
 * delete_success.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface ICompanyListView extends IBaseViews {
    void finish_load();

    void delete_success();
}
