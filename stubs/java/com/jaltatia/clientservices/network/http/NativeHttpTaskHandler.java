// Stands in for the SIP SDK's handler that hands an HTTP task's result to the native stack: here
// the body, the response and the error are kept in memory, and its wake lock is released at the end.
package com.jaltatia.clientservices.network.http;

import com.jaltatia.clientservices.base.CpuWakeLock;

import java.io.ByteArrayOutputStream;

class NativeHttpTaskHandler implements IHttpTaskHandler {
    private final ByteArrayOutputStream body = new ByteArrayOutputStream();
    private long wakeLockHandle;
    private Response response;
    private Throwable error;

    void setWakeLockHandle(long handle) {
        wakeLockHandle = handle;
    }

    @Override
    public void onDataReceived(byte[] data, int length) {
        body.write(data, 0, length);
    }

    @Override
    public void onProgress(long contentLength, long bytesRead) {
    }

    @Override
    public void onResponse(Response response) {
        this.response = response;
        cleanUp();
    }

    @Override
    public void onError(Throwable error) {
        this.error = error;
        cleanUp();
    }

    @Override
    public void cleanUp() {
        if (wakeLockHandle != 0) {
            CpuWakeLock.releaseWakeLock(wakeLockHandle);
            wakeLockHandle = 0;
        }
    }

    byte[] getBody() {
        return body.toByteArray();
    }

    Response getResponse() {
        return response;
    }

    Throwable getError() {
        return error;
    }
}
