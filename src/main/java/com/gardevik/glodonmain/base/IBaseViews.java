package com.gardevik.glodonmain.base;

/**
 * Description V接口 请求结果展示
 **/

public interface IBaseViews {

    /**
     * errorMessage may be empty or null when neither the server nor the local table gives a text.
     */
    void RequestFailed(String errorMessage);
}
