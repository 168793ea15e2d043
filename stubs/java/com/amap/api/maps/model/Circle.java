// Stand-in for AMap com.amap.api.maps.model.Circle: a circle kept by the map (centre and radius in metres).
package com.amap.api.maps.model;

/**
 * Unlike the SDK's Circle, this has no remove(); circles leave the map only through AMap.clear().
 */
public final class Circle {
    private final CircleOptions options;
    private final Runnable onChange;

    public Circle(CircleOptions options, Runnable onChange) {
        this.options = options;
        this.onChange = onChange;
    }

    public LatLng getCenter() {
        return options.center;
    }

    public void setCenter(LatLng center) {
        options.center = center;
        onChange.run();
    }

    public double getRadius() {
        return options.radius;
    }

    public void setRadius(double radius) {
        options.radius = radius;
        onChange.run();
    }

    public float getStrokeWidth() {
        return options.strokeWidth;
    }

    public int getStrokeColor() {
        return options.strokeColor;
    }

    public int getFillColor() {
        return options.fillColor;
    }
}
