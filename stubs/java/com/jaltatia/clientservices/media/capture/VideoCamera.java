// Stands in for the SIP SDK's camera choice; facing is the android.hardware.Camera.CameraInfo facing.
package com.jaltatia.clientservices.media.capture;

import android.hardware.Camera;

public enum VideoCamera {
    Back(Camera.CameraInfo.CAMERA_FACING_BACK),
    Front(Camera.CameraInfo.CAMERA_FACING_FRONT);

    public final int facing;

    VideoCamera(int facing) {
        this.facing = facing;
    }
}
