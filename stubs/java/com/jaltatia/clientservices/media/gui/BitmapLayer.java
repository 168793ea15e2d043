// Stands in for the SIP SDK's layer that shows a still picture (e.g. when the camera is off).
package com.jaltatia.clientservices.media.gui;

import android.graphics.Bitmap;

public class BitmapLayer implements Renderable {
    private Bitmap bitmap;
    private int width;
    private int height;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void onSurfaceCreated() {
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
