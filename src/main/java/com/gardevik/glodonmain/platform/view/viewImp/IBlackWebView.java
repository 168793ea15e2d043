package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

/**
 * View contract with a single callBack hook that receives a url string.
 */
public interface IBlackWebView extends IBaseViews{
    void callBack(String url);
}
