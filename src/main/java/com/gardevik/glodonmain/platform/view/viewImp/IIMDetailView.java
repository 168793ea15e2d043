package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

/**
 * Callbacks for delete, quit, remove, header load, toggle and encryption state.
 */
public interface IIMDetailView extends IBaseViews{
    void onDeleteSuccess();
    void showToggle(boolean isOpen);

    void onEncryption(boolean isMessage);

    void onQuitSuccess();

    void onHeaderLoaded();

    void onRemoveSuccess();
}
