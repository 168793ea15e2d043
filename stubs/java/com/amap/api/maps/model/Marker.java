// Stand-in for AMap com.amap.api.maps.model.Marker: a marker kept by the map. As on the real map,
// at most one marker shows its info window at a time.
package com.amap.api.maps.model;

public final class Marker {
    /** The map side of a marker: which marker has its info window open, and redraws. */
    public interface Host {
        Marker getInfoWindowMarker();

        void setInfoWindowMarker(Marker marker);

        void onMarkerChanged();
    }

    private final MarkerOptions options;
    private final Host host;
    private Object object;
    private float rotateAngle;

    public Marker(MarkerOptions options, Host host) {
        this.options = options.copy();
        this.host = host;
    }

    /** A copy of the settings this marker now has (position, title, icon...). */
    public MarkerOptions getOptions() {
        return options.copy();
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void setPosition(LatLng position) {
        options.position(position);
        host.onMarkerChanged();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public void setTitle(String title) {
        options.title(title);
        host.onMarkerChanged();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public void setSnippet(String snippet) {
        options.snippet(snippet);
        host.onMarkerChanged();
    }

    public BitmapDescriptor getIcon() {
        return options.getIcon();
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
        host.onMarkerChanged();
    }

    public boolean isVisible() {
        return options.isVisible();
    }

    public void setVisible(boolean visible) {
        options.visible(visible);
        host.onMarkerChanged();
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
        host.onMarkerChanged();
    }

    public void showInfoWindow() {
        host.setInfoWindowMarker(this);
    }

    public void hideInfoWindow() {
        if (host.getInfoWindowMarker() == this) {
            host.setInfoWindowMarker(null);
        }
    }

    public boolean isInfoWindowShown() {
        return host.getInfoWindowMarker() == this;
    }
}
