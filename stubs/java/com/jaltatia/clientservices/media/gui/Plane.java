// Stands in for the SIP SDK's plane of the video scene: a rectangle (scene origin bottom-left) on a
// renderer's surface, drawn every frame and taking touches.
package com.jaltatia.clientservices.media.gui;

import android.os.SystemClock;
import android.view.MotionEvent;

public abstract class Plane implements Touchable {
    protected PlaneRenderer m_renderer;
    protected int m_boundsX;
    protected int m_boundsY;
    protected int m_boundsWidth;
    protected int m_boundsHeight;

    public abstract void onSurfaceCreated();

    public abstract void onSurfaceChanged(int width, int height);

    public abstract void onDrawFrame(double timeSeconds);

    @Override
    public boolean onTouchEvent(double timeSeconds, MotionEvent event, int surfaceHeight) {
        return false;
    }

    public synchronized void setRenderer(PlaneRenderer renderer) {
        m_renderer = renderer;
        onRendererChanged();
    }

    public synchronized void setBounds(int x, int y, int width, int height) {
        m_boundsX = x;
        m_boundsY = y;
        m_boundsWidth = width;
        m_boundsHeight = height;
        onBoundsChanged();
    }

    public synchronized void setPosition(int x, int y) {
        m_boundsX = x;
        m_boundsY = y;
        onPositionChanged();
    }

    protected void onBoundsChanged() {
    }

    protected void onPositionChanged() {
    }

    protected void onRendererChanged() {
    }

    /** Scene time in seconds. */
    protected double time() {
        return SystemClock.uptimeMillis() / 1000.0;
    }
}
