package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

/**
 * A single success callback that delivers vid, ou_id and user_id together.
 */
public interface IForgetPasStepOneView extends IBaseViews {

    void success(String vid, String ou_id, String user_id);

}
