// Stand-in for AMap com.amap.api.maps.AMap: the map model behind a MapView. It keeps the markers,
// circles, camera (centre and zoom) and "my location" layer, and calls the app's listeners as the
// real map does. There is no tile rendering; MapView draws the kept objects on a plain background.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    public static final int LOCATION_TYPE_SHOW = 0;
    public static final int LOCATION_TYPE_LOCATE = 1;
    public static final int LOCATION_TYPE_MAP_FOLLOW = 2;
    public static final int LOCATION_TYPE_MAP_ROTATE = 3;

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPOIClickListener {
        void onPOIClick(Poi poi);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final Handler handler = new Handler(Looper.getMainLooper());
    final List<Marker> markers = new ArrayList<>();
    final List<Circle> circles = new ArrayList<>();
    Marker infoWindowMarker;
    LatLng target = new LatLng(39.904989, 116.405285);
    float zoom = 10f;

    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean sourceActive;
    private int myLocationType = LOCATION_TYPE_LOCATE;
    Location myLocation;
    OnMarkerClickListener markerClickListener;
    OnPOIClickListener poiClickListener;
    OnMapClickListener mapClickListener;

    private final Marker.Host host = new Marker.Host() {
        @Override
        public Marker getInfoWindowMarker() {
            return infoWindowMarker;
        }

        @Override
        public void setInfoWindowMarker(Marker marker) {
            infoWindowMarker = marker;
            changed();
        }

        @Override
        public void onMarkerChanged() {
            changed();
        }
    };

    private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            myLocation = location;
            if (location != null && myLocationType != LOCATION_TYPE_SHOW) {
                target = new LatLng(location.getLatitude(), location.getLongitude());
            }
            changed();
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    void changed() {
        view.invalidate();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource source) {
        if (sourceActive && locationSource != null) {
            locationSource.deactivate();
            sourceActive = false;
        }
        locationSource = source;
        if (myLocationEnabled) {
            activateSource();
        }
    }

    /** Turning the layer on activates the location source (after the current call, as the map is loaded). */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            activateSource();
        } else if (sourceActive && locationSource != null) {
            sourceActive = false;
            locationSource.deactivate();
        }
    }

    private void activateSource() {
        if (locationSource == null || sourceActive) {
            return;
        }
        sourceActive = true;
        final LocationSource source = locationSource;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (sourceActive && source == locationSource && !view.isDestroyed()) {
                    source.activate(myLocationListener);
                }
            }
        });
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * Only LOCATION_TYPE_SHOW differs here: every other type recentres the camera on each fix and
     * none rotates the map, whereas the SDK's LOCATION_TYPE_MAP_ROTATE also turns the map with the
     * device.
     */
    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    public Location getMyLocation() {
        return myLocation;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /**
     * The listener is only stored. This stub has no points of interest and never calls it, whereas
     * the SDK calls it when a labelled place on the map is tapped.
     */
    public void setOnPOIClickListener(OnPOIClickListener listener) {
        poiClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        if (update == null) {
            return;
        }
        if (update.target != null) {
            target = update.target;
        }
        float z = Float.isNaN(update.zoom) ? zoom : update.zoom;
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z + update.zoomBy));
        changed();
    }

    /** Same as moveCamera: the stand-in has no animation. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /**
     * These two getters exist only in this stub; the SDK gives the camera through
     * getCameraPosition().
     */
    public LatLng getCameraTarget() {
        return target;
    }

    public float getCameraZoom() {
        return zoom;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, host);
        markers.add(marker);
        changed();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, new Runnable() {
            @Override
            public void run() {
                changed();
            }
        });
        circles.add(circle);
        changed();
        return circle;
    }

    /** Removes every marker and circle (the "my location" layer stays). */
    public void clear() {
        markers.clear();
        circles.clear();
        infoWindowMarker = null;
        changed();
    }

    /** The visible markers that lie inside the view (all visible markers before the view is laid out). */
    public List<Marker> getMapScreenMarkers() {
        ArrayList<Marker> list = new ArrayList<>();
        for (Marker m : markers) {
            if (m.isVisible() && m.getPosition() != null && view.isOnScreen(m.getPosition())) {
                list.add(m);
            }
        }
        return list;
    }

    void onDestroy() {
        if (sourceActive && locationSource != null) {
            sourceActive = false;
            locationSource.deactivate();
        }
        handler.removeCallbacksAndMessages(null);
    }
}
