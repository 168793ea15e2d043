/*
 * Keeps one process-wide list of IIMMessageCallBack listeners. Through the lazily created
 * singleton, each event (an int type plus a Bundle) is passed to every registered listener in
 * registration order.
 */
package com.quabelix.gardevik.im;

import android.os.Bundle;

import com.quabelix.gardevik.im.im.IIMMessageCallBack;

import java.util.ArrayList;

public class MessageCallManager {
    private static MessageCallManager instance;
    private ArrayList<IIMMessageCallBack> callBacks;

    private MessageCallManager() {
        callBacks = new ArrayList<>();
    }

    public static MessageCallManager getInstance() {
        synchronized (MessageCallManager.class) {
            if (instance == null) {
                instance = new MessageCallManager();
            }
            return instance;
        }
    }

    public void setCallBack(IIMMessageCallBack callBack) {
        // A listener already present by equals is skipped, so registering it twice still delivers
        // each event to it once.
        if (!callBacks.contains(callBack)) {
            callBacks.add(callBack);
        }
    }

    public void onCallBack(int type, Bundle bundle) {
        for (IIMMessageCallBack callBack : callBacks) {
            callBack.onEvent(type, bundle);
        }
    }

    public boolean removeCallBack(IIMMessageCallBack callBack) {
        // True only if the listener was registered.
        return callBacks.remove(callBack);
    }
}
