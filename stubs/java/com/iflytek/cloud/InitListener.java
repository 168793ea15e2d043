// Stand-in for iflytek speech com.iflytek.cloud.InitListener: told when the engine is ready.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
