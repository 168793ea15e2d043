/*
 * Receives images from the ImageReader set up by Camera2Capturer and passes the Y, U and V planes
 * of each frame, with their strides and timestamp, to the video capture source. The frame rate
 * monitor counts every callback as captured and every forwarded image as delivered, and it is
 * updated after each callback.
 */
package com.jaltatia.clientservices.media.capture;

import android.media.Image;
import android.media.ImageReader;

import com.jaltatia.clientservices.media.Logger;

class Camera2PreviewCallback extends CameraPreviewCallback implements ImageReader.OnImageAvailableListener
{
    private static final Logger mLog = Logger.getInstance(Camera2PreviewCallback.class);

    Camera2PreviewCallback(VideoCaptureSource videoSource, boolean bBackCamera, int nSensorOrientation)
    {
        super(videoSource, bBackCamera, nSensorOrientation);
    }

    @Override
    public synchronized void onImageAvailable(ImageReader reader)
    {
        // Counted before any checks, so a callback with no image or fewer than three planes raises
        // the capture count but not the deliver count.
        m_FrameRateMonitor.incCaptureFrameCount();
        if (reader != null)
        {
            // Takes the newest queued image and discards older ones, so a slow consumer drops
            // frames rather than falling behind.
            Image img = reader.acquireLatestImage();
            if (img != null)
            {
                Image.Plane planes[] = img.getPlanes();
                if (planes != null && planes.length > 2 && m_VideoCaptureSource != null)
                {
                    Image.Plane yPlane = planes[0];
                    Image.Plane uPlane = planes[1];
                    Image.Plane vPlane = planes[2];
                    m_FrameRateMonitor.incDeliverFrameCount();
                    m_VideoCaptureSource.handleVideoFramePlanes(
                            -1,
                            yPlane.getBuffer(),
                            yPlane.getRowStride(),
                            yPlane.getPixelStride(),
                            uPlane.getBuffer(),
                            uPlane.getRowStride(),
                            uPlane.getPixelStride(),
                            vPlane.getBuffer(),
                            vPlane.getRowStride(),
                            vPlane.getPixelStride(),
                            img.getTimestamp());
                }
                // Closing returns the buffer to the reader, which holds at most ten images.
                // Because close comes after handleVideoFramePlanes returns, the plane buffers are
                // only valid during that call.
                img.close();
            }
        }
        m_FrameRateMonitor.updateFramerate();
    }
}
