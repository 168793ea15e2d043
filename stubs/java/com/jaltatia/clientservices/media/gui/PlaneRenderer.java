// Stands in for the SIP SDK's renderer of a plane on a GLSurfaceView: passes surface, frame and touch
// events to the plane and its layers (no GL drawing of its own).
package com.jaltatia.clientservices.media.gui;

import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class PlaneRenderer implements GLSurfaceView.Renderer, View.OnTouchListener {
    private final List<Renderable> renderables = new CopyOnWriteArrayList<Renderable>();
    private volatile Plane plane;
    private int width;
    private int height;

    public void setPlane(Plane plane) {
        this.plane = plane;
        if (plane != null) {
            plane.setRenderer(this);
            if (width > 0 && height > 0) {
                plane.setBounds(0, 0, width, height);
            }
        }
    }

    public void addRenderable(Renderable renderable) {
        if (renderable != null && !renderables.contains(renderable)) {
            renderables.add(renderable);
        }
    }

    private static double now() {
        return SystemClock.uptimeMillis() / 1000.0;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        for (Renderable renderable : renderables) {
            renderable.onSurfaceCreated();
        }
        Plane current = plane;
        if (current != null) {
            current.onSurfaceCreated();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.width = width;
        this.height = height;
        for (Renderable renderable : renderables) {
            renderable.onSurfaceChanged(width, height);
        }
        Plane current = plane;
        if (current != null) {
            current.setBounds(0, 0, width, height);
            current.onSurfaceChanged(width, height);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        Plane current = plane;
        if (current != null) {
            current.onDrawFrame(now());
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Plane current = plane;
        return current != null && current.onTouchEvent(now(), event, view.getHeight());
    }
}
