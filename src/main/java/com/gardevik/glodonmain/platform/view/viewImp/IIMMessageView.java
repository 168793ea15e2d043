package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

/**
 * Message view: position, history count, token, info and encryption callbacks.
 */
public interface IIMMessageView extends IBaseViews{
    void loadPosition(int position);
    void onLoadHistory(int count);
    void load_token();
    void onLoadInfo();
    void onEncryption(boolean isMessage);
}
