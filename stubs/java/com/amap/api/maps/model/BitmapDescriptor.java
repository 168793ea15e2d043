// Stand-in for AMap com.amap.api.maps.model.BitmapDescriptor: the image of a marker
// (a bitmap, or a default pin of a hue when no bitmap is given).
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final float hue;

    BitmapDescriptor(Bitmap bitmap, float hue) {
        this.bitmap = bitmap;
        this.hue = hue;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Hue of the default pin (used when there is no bitmap). */
    float getHue() {
        return hue;
    }
}
