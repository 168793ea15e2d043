/*
 * View contract extending IBaseViews that adds three no-argument callbacks: load_failed,
 * folder_load_finsh and image_load_finesh.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IDodListView extends IBaseViews {
    void load_failed();
    void folder_load_finsh();
    void image_load_finesh();
}
