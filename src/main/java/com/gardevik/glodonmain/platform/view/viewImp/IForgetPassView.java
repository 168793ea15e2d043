package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

/**
 * Unlock success callback, plus success delivering vid, ou_id and user_id.
 */
public interface IForgetPassView extends IBaseViews{
    void unlock_success();
    void success(String vid, String ou_id, String user_id);
}
