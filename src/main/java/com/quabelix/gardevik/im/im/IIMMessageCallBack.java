/*
 * Callback for IM events, given an int event type and a Bundle of data.
 */
package com.quabelix.gardevik.im.im;

import android.os.Bundle;

public interface IIMMessageCallBack {

    void onEvent(int eventType, Bundle bundle);
}
