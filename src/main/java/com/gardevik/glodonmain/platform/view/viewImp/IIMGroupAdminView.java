package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

/**
 * Callbacks for load completion and admin add/remove success.
 */
public interface IIMGroupAdminView extends IBaseViews {
    void onLoadComplete();
    void addAdminSuccess();
    void remAdminSuccess();
}
