package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

/**
 * Load-finish and complete callbacks, plus isEmpty carrying a secret string.
 */
public interface IIMRecordView extends IBaseViews {
    void onLoadFinish();

    void onCompleteLoad();

    void isEmpty(String secret);
}
