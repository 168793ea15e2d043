package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

/**
 * Callbacks for transfer success and permission changes.
 */
public interface IIMGroupSettingView extends IBaseViews{
    void onTransferSuccess();

    void onPermissionChanged();
}
