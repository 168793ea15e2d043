// Stands in for the SIP SDK's layer of the local camera video: where it sits, whether it is hidden,
// rotated or mirrored, the picture shown instead of video, and the size of its frames.
package com.jaltatia.clientservices.media.gui;

public class VideoLayerLocal extends VideoSink implements Renderable {
    private VideoLayerListener listener;
    private BitmapLayer bitmapLayer;
    private boolean hidden = true;
    private boolean mirrored;
    private boolean rotated;
    private int x, y, width, height;
    private int frameWidth, frameHeight;

    public synchronized void setListener(VideoLayerListener listener) {
        this.listener = listener;
    }

    public synchronized void setBitmapLayer(BitmapLayer bitmapLayer) {
        this.bitmapLayer = bitmapLayer;
    }

    public synchronized void setHidden(boolean hidden, double animationIntervalSeconds, double timeSeconds) {
        this.hidden = hidden;
    }

    public synchronized boolean isHidden() {
        return hidden;
    }

    public synchronized void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    /** The camera turned: the frame's width and height swap. */
    public synchronized void setRotated() {
        rotated = !rotated;
        onVideoFrameSize(frameHeight, frameWidth);
    }

    public synchronized void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** A frame of a new size arrived. */
    public synchronized void onVideoFrameSize(int width, int height) {
        if (width == frameWidth && height == frameHeight) {
            return;
        }
        frameWidth = width;
        frameHeight = height;
        if (listener != null && width > 0 && height > 0) {
            listener.onVideoFrameSizeChanged(width, height);
        }
    }

    public synchronized void onDrawFrame(double timeSeconds) {
    }

    @Override
    public void onSurfaceCreated() {
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
    }
}
