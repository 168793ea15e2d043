// Stands in for the SIP SDK's plane holding one BitmapLayer.
package com.jaltatia.clientservices.media.gui;

public class BitmapPlane extends Plane {
    private final BitmapLayer bitmapLayer = new BitmapLayer();

    public BitmapLayer getBitmapLayer() {
        return bitmapLayer;
    }

    @Override
    public void onSurfaceCreated() {
        bitmapLayer.onSurfaceCreated();
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        bitmapLayer.onSurfaceChanged(width, height);
    }

    @Override
    public void onDrawFrame(double timeSeconds) {
    }
}
