// Stand-in for AMap com.amap.api.maps.MapView: a plain View holding an AMap (markers, circles,
// camera, my location). It draws those objects on a plain background in Web Mercator projection
// around the camera centre, pans on drag, and reports taps on markers / on the map to the AMap's
// listeners. No tiles, no network.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {
    private static final double TILE = 256.0;

    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        map = new AMap(this);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                PointF c = project(map.target);
                map.target = unproject(c.x + dx, c.y + dy);
                invalidate();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                map.moveCamera(CameraUpdateFactory.zoomIn());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }
        });
    }

    public AMap getMap() {
        return map;
    }

    /**
     * The bundle is ignored, and here and in onResume, onPause and onSaveInstanceState the stub
     * keeps no state, whereas the SDK's MapView needs these lifecycle calls to set up, pause,
     * resume and save its map.
     */
    public void onCreate(Bundle savedInstanceState) {
        destroyed = false;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        destroyed = true;
        map.onDestroy();
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    boolean isDestroyed() {
        return destroyed;
    }

    private double worldSize() {
        return TILE * Math.pow(2, map.zoom) * getResources().getDisplayMetrics().density;
    }

    /** Screen position of a point (relative to this view). */
    private PointF project(LatLng p) {
        double size = worldSize();
        double x = (p.longitude + 180.0) / 360.0 * size;
        double s = Math.sin(Math.toRadians(Math.max(-85.0, Math.min(85.0, p.latitude))));
        double y = (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * size;
        double cx = (map.target.longitude + 180.0) / 360.0 * size;
        double cs = Math.sin(Math.toRadians(Math.max(-85.0, Math.min(85.0, map.target.latitude))));
        double cy = (0.5 - Math.log((1 + cs) / (1 - cs)) / (4 * Math.PI)) * size;
        return new PointF((float) (x - cx + getWidth() / 2.0), (float) (y - cy + getHeight() / 2.0));
    }

    private LatLng unproject(float sx, float sy) {
        double size = worldSize();
        double cx = (map.target.longitude + 180.0) / 360.0 * size;
        double cs = Math.sin(Math.toRadians(Math.max(-85.0, Math.min(85.0, map.target.latitude))));
        double cy = (0.5 - Math.log((1 + cs) / (1 - cs)) / (4 * Math.PI)) * size;
        double x = cx + sx - getWidth() / 2.0;
        double y = cy + sy - getHeight() / 2.0;
        double lng = x / size * 360.0 - 180.0;
        double n = Math.PI - 2 * Math.PI * y / size;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    boolean isOnScreen(LatLng p) {
        if (getWidth() == 0 || getHeight() == 0) {
            return true;
        }
        PointF s = project(p);
        return s.x >= 0 && s.y >= 0 && s.x <= getWidth() && s.y <= getHeight();
    }

    private float metresToPixels(double metres, double latitude) {
        double metresPerPixel = 2 * Math.PI * 6378137.0 * Math.cos(Math.toRadians(latitude)) / worldSize();
        return (float) (metres / metresPerPixel);
    }

    private void onTap(float x, float y) {
        float radius = 24 * getResources().getDisplayMetrics().density;
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker m = map.markers.get(i);
            if (!m.isVisible() || m.getPosition() == null) {
                continue;
            }
            PointF p = project(m.getPosition());
            if (Math.abs(p.x - x) <= radius && Math.abs(p.y - y) <= radius) {
                boolean handled = map.markerClickListener != null && map.markerClickListener.onMarkerClick(m);
                if (!handled) {
                    m.showInfoWindow();
                }
                return;
            }
        }
        if (map.mapClickListener != null) {
            map.mapClickListener.onMapClick(unproject(x, y));
        }
    }

    /**
     * Only drag, double tap and single tap are handled; there is no pinch zoom, rotation or tilt,
     * which the SDK's map supports.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(0xEE, 0xEB, 0xE3));
        float density = getResources().getDisplayMetrics().density;
        for (Circle c : map.circles) {
            if (c.getCenter() == null) {
                continue;
            }
            PointF p = project(c.getCenter());
            float r = metresToPixels(c.getRadius(), c.getCenter().latitude);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(c.getFillColor());
            canvas.drawCircle(p.x, p.y, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(c.getStrokeWidth());
            paint.setColor(c.getStrokeColor());
            canvas.drawCircle(p.x, p.y, r, paint);
        }
        // Only a dot is drawn, without the accuracy circle the SDK's location layer shows around
        // it.
        if (map.myLocation != null) {
            PointF p = project(new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude()));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
            canvas.drawCircle(p.x, p.y, 6 * density, paint);
        }
        for (Marker m : map.markers) {
            if (!m.isVisible() || m.getPosition() == null) {
                continue;
            }
            PointF p = project(m.getPosition());
            // The marker's rotate angle is not applied, unlike the SDK, which turns the icon by
            // it.
            BitmapDescriptor icon = m.getIcon();
            if (icon != null && icon.getBitmap() != null) {
                float w = icon.getBitmap().getWidth();
                float h = icon.getBitmap().getHeight();
                canvas.drawBitmap(icon.getBitmap(), p.x - w * m.getOptions().getAnchorU(), p.y - h * m.getOptions().getAnchorV(), null);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.RED);
                canvas.drawCircle(p.x, p.y - 8 * density, 8 * density, paint);
            }
        }
        Marker shown = map.infoWindowMarker;
        if (shown != null && shown.isVisible() && shown.getPosition() != null) {
            PointF p = project(shown.getPosition());
            String title = shown.getTitle() == null ? "" : shown.getTitle();
            String snippet = shown.getSnippet() == null ? "" : shown.getSnippet();
            paint.setTextSize(14 * density);
            float w = Math.max(paint.measureText(title), paint.measureText(snippet)) + 16 * density;
            float top = p.y - 70 * density;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawRect(p.x - w / 2, top, p.x + w / 2, top + 44 * density, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(title, p.x - w / 2 + 8 * density, top + 18 * density, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(snippet, p.x - w / 2 + 8 * density, top + 38 * density, paint);
        }
    }
}
