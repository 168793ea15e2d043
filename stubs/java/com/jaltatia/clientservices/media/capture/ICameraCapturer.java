// Stands in for the SIP SDK's camera capturer interface (what VideoCaptureController drives).
package com.jaltatia.clientservices.media.capture;

import com.jaltatia.clientservices.media.gui.Destroyable;
import com.jaltatia.clientservices.media.gui.VideoLayerLocal;
import com.jaltatia.clientservices.media.gui.VideoSource;

public interface ICameraCapturer extends Destroyable {
    VideoSource getVideoSource();

    void setLocalVideoLayer(VideoLayerLocal localVideoLayer);

    void setParams(VideoCaptureController.Params params);

    VideoCaptureController.Params getParams();

    void setParamsTest(VideoCaptureController.Params params);

    int getRequestedCaptureFrameRate();

    int getRequestedDeliverFrameRate();

    int getMeasuredCaptureFrameRate();

    int getMeasuredDeliverFrameRate();

    boolean hasVideoCamera(VideoCamera cameraType) throws VideoCaptureException;

    void useVideoCamera(VideoCamera cameraType, VideoCaptureCompletionHandler callback);
}
