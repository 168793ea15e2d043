/*
 * Reacts to a dropped IM connection for one IMConnection: a socket connect failure is reported
 * through MessageCallManager, any other error starts a reconnect, and a null throwable does
 * nothing.
 */
package com.quabelix.gardevik.im.im;

import android.text.TextUtils;

import com.quabelix.gardevik.im.MessageCallManager;
import com.quabelix.gardevik.im.conn.IClientDisconnectListener;
import com.quabelix.gardevik.im.im.conn.AuthStatus;
import com.quabelix.gardevik.im.im.conn.IMConnection;

public class IMConnectionListener implements IClientDisconnectListener {

    private IMConnection imConnection;

    public IMConnectionListener(IMConnection imConnection) {
        this.imConnection = imConnection;
    }

    @Override
    public void disconnectWithError(Throwable throwable) {
        if (throwable != null) {
            throwable.printStackTrace();
            // The failure is recognised by a substring of the message; this kind is reported as
            // event 258 instead of being retried.
            if (!TextUtils.isEmpty(throwable.getMessage()) && throwable.getMessage()
                    .contains("socket connect failed!")) {
                //通知网络错误
                MessageCallManager.getInstance().onCallBack(258, null);
            } else {
                //断掉重新连接，无需通知UI
                imConnection.retryTimes--;
                // The attempt number is 5 minus the retries left, so a retryTimes of 5 drops to 4
                // and prints attempt 1.
                System.out.printf("重连IM服务器第%d次\n", 5 - imConnection.retryTimes);
                // The auth status is set back to NONE before reConnect, so this connection is not
                // left marked with its old auth state.
                imConnection.authStatus = AuthStatus.NONE;
                imConnection.reConnect();
            }

        }
    }
}
