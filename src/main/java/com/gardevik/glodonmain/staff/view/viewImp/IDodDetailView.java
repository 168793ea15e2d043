/*
 * View contract extending IBaseViews with load and download outcomes: load_failed carries an error
 * message, download_success a path, and the other two take nothing.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IDodDetailView extends IBaseViews {
    void load_success();
    void load_failed(String errorMessage);
    void download_success(String path);
    void download_failed();
}
