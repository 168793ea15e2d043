// Stands in for the SIP SDK's result of a camera switch.
package com.jaltatia.clientservices.media.capture;

public interface VideoCaptureCompletionHandler {
    void onSuccess();

    void onError(VideoCaptureException error);
}
