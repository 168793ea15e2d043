package com.jaltatia.clientservices.media.gui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.jaltatia.clientservices.media.Logger;

/**
 * A view group which maintains a rendering surface on supported platforms and forwards UI events to the top-most
 * video plane.
 */
public class PlaneViewGroup extends ViewGroup implements Destroyable {

    private static final Logger mLog = Logger.getInstance(PlaneViewGroup.class);

    private int m_marginTop;
    private int m_marginLeft;
    private int m_marginRight;
    private int m_marginBottom;

    private Plane m_plane;

    private GLSurfaceView m_glSurfaceView;
    private PlaneRenderer m_planeRenderer;
    private PlaneEGLConfigChooser m_eglConfigChooser = new PlaneEGLConfigChooser();

    private final int m_eglContextClientVersion = m_eglConfigChooser.getEGLContextClientVersion();
    private final int MAX_FRAME_RATE = 30;
    protected int m_glFrameRate = 0;
    protected boolean m_isScreenOn = true;
    protected boolean m_isRunning = true;
    protected BroadcastReceiver m_screenReceiver;
    protected Thread m_glThread;

    /**
     * Constructor.
     *
     * @param context the view context
     */
    public PlaneViewGroup(Context context) {
        super(context);
        init();
    }

    /**
     * Constructor.
     *
     * @param context the view context
     * @param attrs view attributes
     */
    public PlaneViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Constructor.
     *
     * @param context the view context
     * @param attrs view attributes
     * @param defStyle default style flags
     */
    public PlaneViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        m_screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_SCREEN_OFF))
                {
                    setScreenOn(false);
                }
                else if (action.equals(Intent.ACTION_SCREEN_ON))
                {
                    setScreenOn(true);
                }

            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);

        getContext().registerReceiver(m_screenReceiver, filter);

        // Pacing thread for the WHEN_DIRTY surface. It requests a render every 1000 /
        // m_glFrameRate ms while the screen is on and a rate is set. Otherwise it waits with no
        // timeout until setFrameRate, setScreenOn or stopThread notifies it.
        m_glThread = new Thread(new Runnable() {
            private long m_timestamp = System.currentTimeMillis();
            private int m_counter = 0;

            private void logfps() {
                long current = System.currentTimeMillis();
                long delta = current - m_timestamp;

                // Reports the average over 20-second windows using integer division, so 599 frames
                // log as 29.
                if (delta >= 20000) {
                    mLog.logI("m_glThread.logfps",
                            ": fps: {0}", (long) m_counter / 20);
                    // Keeps the overshoot so windows stay aligned. For example, delta 20500 moves
                    // the timestamp to current - 500.
                    m_timestamp = current - delta % 20000;
                    m_counter = 0;
                }
                m_counter ++;
            }

            @Override
            public void run() {
                while (m_isRunning) {
                    long time4RenderBeg = System.currentTimeMillis();
                    if (m_isScreenOn && m_glFrameRate > 0) {
                        requestRender();
                    }
                    long time4WaitBeg = System.currentTimeMillis();
                    long time4RenderElapsed = time4WaitBeg - time4RenderBeg;
                    synchronized (m_glThread) {
                        // Rechecked under the lock because a stopThread between the loop test and
                        // here would otherwise be missed, and wait(0) would then block until some
                        // later notify.
                        if (m_isRunning) {
                            // At 30 fps this is 33 ms. A result of 0 makes wait() block until
                            // notified, which is how paused or screen-off rendering idles.
                            long fps = (m_isScreenOn && m_glFrameRate > 0 ? 1000 / m_glFrameRate : 0);
                            try {
                                m_glThread.wait(fps);
                            } catch (InterruptedException e) {
                                mLog.logE("m_glThread.run", "InterruptedException", e);
                            }
                        }
                    }
                    long time4WaitEnd = System.currentTimeMillis();
                    long time4WaitElapsed = time4WaitEnd - time4WaitBeg;
                    // report wake up time errors
                    if (time4RenderElapsed + time4WaitElapsed >= 132) {
                        mLog.logE("m_glThread.run",
                                ": PlaneViewGroup: Render time {0} + wait time {1} > 132 ms, more than 4 frame times",
                                time4RenderElapsed, time4WaitElapsed);
                    }
                    logfps();
                }
            }
        });
        // Started in init so the thread object exists before any synchronized(m_glThread) block in
        // the setters runs.
        m_glThread.setPriority(Thread.MAX_PRIORITY);
        m_glThread.start();
    }
    

    // ********************************** Implement Destroyable ***************************************

    /**
     * Destroy and release any underlying objects and associated resources.
     */
    @Override
    public void destroy() {
        // After the first call m_isRunning is false, so repeated calls do not stop the thread
        // twice or unregister the receiver twice.
        if (m_isRunning) {
            stopThread();
            onStop();
            getContext().unregisterReceiver(m_screenReceiver);
        }
    }


    // **************************** An Android-Specific API *******************************************

    /**
     * Set the layout margins relative to the outer bounds of the parent UI surface.
     *
     * @param left left margin in screen pixels
     * @param top top margin in screen pixels
     * @param right right margin in screen pixels
     * @param bottom bottom margin in screen pixels
     */
    public void setMargins(int left, int top, int right, int bottom) {
        m_marginTop = top;
        m_marginLeft = left;
        m_marginRight = right;
        m_marginBottom = bottom;
        requestLayout();
    }

    /**
     * Get the top-most plane.
     *
     * @return the top-most plane, or null
     */
    public Plane getPlane() {
        return m_plane;
    }

    /**
     * Set the top-most plane.
     *
     * @param plane the top-most plane, or null
     */
    public void setPlane(Plane plane) {
        // Uses the same lock as onStart and onStop, which create and null m_planeRenderer.
        synchronized (this) {
            if (m_planeRenderer != null) {
                // Replace top-most renderable
                m_planeRenderer.setPlane(plane);
            }
        }

        // Resume rendering for a plane, otherwise pause it
        if (plane != null) {
            // onResume restores MAX_FRAME_RATE and onPause sets 0. Each wakes the pacing thread at
            // once.
            onResume();
        } else {
            onPause();

            // Be sure to render the transparent background as soon as possible
            requestRender();
        }

        // Keep a reference for subsequent calls
        m_plane = plane;
    }

    /**
     * The notify makes a new rate take effect immediately instead of after the current wait ends,
     * which may have no timeout.
     */
    protected void setFrameRate(int fps) {
        synchronized (m_glThread) {
            m_glFrameRate = fps;
            m_glThread.notify();
        }
    }

    protected void setScreenOn(boolean isScreenOn) {
        synchronized (m_glThread) {
            m_isScreenOn = isScreenOn;
            m_glThread.notify();
        }
    }

    protected void stopThread() {
        synchronized (m_glThread) {
            m_isRunning = false;
            m_glThread.notify();
        }
    }

    /**
     * Synchronized on this because onStop nulls m_glSurfaceView while the pacing thread may be
     * calling here.
     */
    protected synchronized void requestRender() {
        if (m_glSurfaceView != null) {
            m_glSurfaceView.requestRender();
        }
    }

    public synchronized void onStart() {
        // Creates the surface only once, only for an EGL client version of at least 2, and never
        // after destroy.
        if (m_glSurfaceView == null && m_eglContextClientVersion >= 2 && m_isRunning) {
            // Create a renderer for the contained plane
            m_planeRenderer = new PlaneRenderer();
            // Hands the renderer any plane that was set before the surface existed.
            m_planeRenderer.setPlane(m_plane);

            // Create the OpenGL view with the chosen ES version
            m_glSurfaceView = new GLSurfaceView(getContext());
            m_glSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            m_glSurfaceView.setEGLContextClientVersion(m_eglContextClientVersion);
            m_glSurfaceView.setEGLConfigChooser(m_eglConfigChooser);
            m_glSurfaceView.setRenderer(m_planeRenderer);
            // With WHEN_DIRTY, frames are drawn only on requestRender, so the pacing thread alone
            // sets the frame rate.
            m_glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            m_glSurfaceView.setOnTouchListener(m_planeRenderer);
            // Rendering starts at full rate even if m_plane is still null.
            setFrameRate(MAX_FRAME_RATE);
            // Index 0 keeps the GL surface behind any other children.
            addView(m_glSurfaceView, 0);

            // Request a layout of the new view
            requestLayout();
        }
    }

    public synchronized void onStop() {
        if (m_glSurfaceView != null) {
            // Remove the OpenGL view
            removeView(m_glSurfaceView);
            m_glSurfaceView = null;
            m_planeRenderer = null;
        }
    }

    protected void onPause() {
        setFrameRate(0);
    }

    protected void onResume() {
        setFrameRate(MAX_FRAME_RATE);
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (m_glSurfaceView != null) {
            // Child coordinates are relative to this group, so margins are subtracted from its
            // size. For example, width 1080 with right margin 20 puts the right edge at 1060.
            m_glSurfaceView.layout(m_marginLeft, m_marginTop, right - left - m_marginRight, bottom - top - m_marginBottom);
        }
    }
}
