// Stands in for the SIP SDK's receiver of one HTTP task's data, progress, response and errors.
package com.jaltatia.clientservices.network.http;

public interface IHttpTaskHandler {
    void onDataReceived(byte[] data, int length);

    void onProgress(long contentLength, long bytesRead);

    void onResponse(Response response);

    void onError(Throwable error);

    void cleanUp();
}
