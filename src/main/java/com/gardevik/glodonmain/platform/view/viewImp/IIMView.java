package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

/**
 * View contract with one reLoadRooms callback, in addition to IBaseViews.
 */
public interface IIMView extends IBaseViews {

    void reLoadRooms();
}
