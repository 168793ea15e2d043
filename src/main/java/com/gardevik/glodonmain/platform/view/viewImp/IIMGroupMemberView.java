package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

/**
 * Group member view: onLoadComplete and onConfirm callbacks.
 */
public interface IIMGroupMemberView extends IBaseViews{
    void onLoadComplete();
    void onConfirm();
}
