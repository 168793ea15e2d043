package com.jaltatia.clientservices.media.gui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.jaltatia.clientservices.media.Logger;

/**
 * An implementation of a {@link Plane} which supports configurable local video, local bitmap and remote content layers.
 */
public class VideoPlaneLocal extends PipPlane {

    private static final Logger mLog = Logger.getInstance(VideoPlaneLocal.class);

    // Local bitmap, if any
    protected BitmapPlane m_localBitmapPlane;
    protected BitmapLayer m_localBitmapLayer;

    // Local video
    protected VideoLayerLocal m_localVideoLayer;

    // Remote content plane
    private Plane m_plane;

    // Current touch interaction target
    private Touchable m_touchable = null;

    // Video layer state handling
    protected Handler m_mainHandler = new Handler(Looper.getMainLooper());
    protected VideoLayerListener m_localVideoLayerListener = new VideoLayerListener() {
        @Override
        public void onVideoFrameSizeChanged(final int width, final int height) {
            // Post size change onto the main thread
            m_mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mLog.logD("m_mainHandler.run", ": onVideoFrameSizeChanged({0}, {1})", width, height);

                    // Deliver the size change
                    setLocalVideoSize(width, height);
                }
            });
        }
    };


    // Current local video parameters
    protected boolean m_localVideoHidden = true;
    /**
     * 16:9 (about 1.778) until the first local frame size arrives.
     */
    protected float m_localVideoAspectRatio = 640 / 360f;   // Video aspect ratio to enforce

    // UI policy enforcement
    protected boolean m_runningOnTablet = false;

    // Absolute PiP size asked for by the client application when positive,
    // otherwise one third of the framing view size is used.
    protected int m_pipAbsWidth = 0;
    
    // Keep hold of the density metric to work properly with APIs that don't take DP as input
    protected float m_displayDensity;


    // ******************************** VideoPlaneLocal *****************************************

    /**
     * Constructor.
     *
     * @param context the application context
     */
    public VideoPlaneLocal(Context context) {
        m_displayDensity = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Control whether UI behaviors are customized for a tablet.
     *
     * @param isTablet {@code true} if running on a tablet, {@code false} if running on a handset
     */
    public void setRunningOnTablet(boolean isTablet) {
        m_runningOnTablet = isTablet;
    }

    /**
     * Notify of the creation of the rendering surface.
     */
    // This implementation does nothing so all work is done by contained components
    @Override
    public synchronized void onSurfaceCreated() {
    }

    @Override
    public synchronized void onSurfaceChanged(int width, int height) {
    }

    /**
     * Notify of a new UI frame and take advantage of the opportunity to update component plane state.
     *
     * @param timeSeconds the current system clock time in a convenient reference (seconds)
     */
    @Override
    public synchronized void onDrawFrame(double timeSeconds) {

        // Update layer animation and bounds maintained by PipPlane superclass
        updatePipAnimation(timeSeconds);

        // Push necessary updates to child layers
        if (m_plane != null) {
            m_plane.onDrawFrame(timeSeconds);
        }
        if (m_localVideoLayer != null) {
            m_localVideoLayer.onDrawFrame(timeSeconds);
        }
    }


    // ****************************** Implement Touchable *******************************************

    @Override
    public boolean onTouchEvent(double timeSeconds, MotionEvent event, int surfaceHeight) {

        // The target chosen on ACTION_DOWN receives the rest of the gesture. PiP gets first
        // refusal only while local video is shown.
        boolean success = false;

        // Handle each gesture event as a whole
        switch(event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:

                // Attempt to provide touch interaction for PiP first
                if (!m_localVideoHidden &&
                        (m_touchable = onPipTouchEvent(timeSeconds, event, surfaceHeight)) != null) {
                    success = true;
                    break;
                }

                // Try the Plane layer next
                if (m_plane != null && m_plane.onTouchEvent(timeSeconds, event, surfaceHeight)) {
                    m_touchable = m_plane;
                    success = true;
                    break;
                }

                // No layer wants interaction
                m_touchable = null;
                break;

            // Later events go only to the down target. With none, the event is reported unhandled.
            default:
                // Ensure the current interaction target may process the event
                if (m_touchable != null) {
                    success = m_touchable.onTouchEvent(timeSeconds, event, surfaceHeight);
                }
                break;
        }

        return success;
    }


    // *************************** All remaining methods are custom ******************************

    /**
     * Sets the display visibility of local video with the default animation interval.
     *
     * @param hide {@code true} if local video should be hidden, otherwise {@code false}
     */
    public synchronized void setLocalVideoHidden(boolean hide) {
        // The default show/hide animation lasts 0.5 seconds.
        setLocalVideoHidden(hide, 0.5);
    }

    /**
     * Sets the display visibility of local video with a transition animation.
     *
     * @param hide {@code true} if local video should be hidden, otherwise {@code false}
     * @param animationIntervalSeconds the animation time interval in seconds
     */
    public synchronized void setLocalVideoHidden(boolean hide, double animationIntervalSeconds) {
        // Persist local video visibility setting
        m_localVideoHidden = hide;

        // Start the show/hide animation if the layer has been created.
        if (m_localVideoLayer != null)
        {
            m_localVideoLayer.setHidden(hide, animationIntervalSeconds, time());
        }
    }

    /**
     * Set a new {@link VideoLayerLocal} implementation.
     *
     * @param localVideoLayer the local video layer, or null (defaults to null.)
     */
    public synchronized void setLocalVideoLayer(VideoLayerLocal localVideoLayer) {

        // Unregister the current layer event listener
        if (m_localVideoLayer != null) {
            // Detaches the old layer so its size changes no longer reach this plane.
            m_localVideoLayer.setListener(null);
        }

        // Add across renderable and bitmap layers
        if (localVideoLayer != null) {
            if (m_renderer != null) {
                // Adds the layer to the renderer before PipPlane takes it over, so it can be
                // drawn.
                m_renderer.addRenderable(localVideoLayer);
            }
            localVideoLayer.setListener(m_localVideoLayerListener);
            localVideoLayer.setBitmapLayer(m_localBitmapLayer);
        }

        // Apply the new layer even if null
        m_localVideoLayer = localVideoLayer;

        // Push this layer into PipPlane superclass management
        setPip(m_localVideoLayer);
        // This override also resizes the local bitmap plane to the new PiP.
        updatePipBounds();
    }

    /**
     * Alert of a change in the local video image size.
     * 
     * @see VideoLayerListener#onVideoFrameSizeChanged(int, int)
     */
    public synchronized void setLocalVideoSize(int width, int height) {

        // Present PiP on the correct aspect ratio of the local frames
        m_localVideoAspectRatio = (float) width / (float) height;

        // Determine the new optimal size
        setPipBounds();

        // Apply the size immediately
        updatePipBounds();
    }

    /**
     * Set the absolute PiP size requested by the client application, used when not running on a tablet.
     * 
     * @param absWidthInPixels requested PiP size. If <=0, use default behavior,
     *                         one third of the parent view size.
     */
    public void setPipAbsWidth(int absWidthInPixels) {
        m_pipAbsWidth = absWidthInPixels;
    }
    
    /**
     * Set the plane which displays the remote video (or similar content).
     *
     * @param remotePlane the plane which displays remote video, or null
     */
    public synchronized void setPlane(Plane remotePlane) {
        if (remotePlane != null) {
            // Set the renderer on the new plane
            remotePlane.setRenderer(m_renderer);

            // If available, reiterate the last known plane size
            if (m_boundsWidth > 0 && m_boundsHeight > 0) {
                // Bounds are forwarded only once both dimensions are known and positive.
                remotePlane.setBounds(m_boundsX, m_boundsY, m_boundsWidth, m_boundsHeight);
            }
        }

        // Keep a reference to the new plane
        m_plane = remotePlane;
    }


    /**
     * Set the plane which displays local, bitmap content.
     *
     * @param localBitmapPlane the plane which displays local, bitmap content, or null
     */
    public synchronized void setLocalBitmapPlane(BitmapPlane localBitmapPlane) {
        // Keep the bitmap plane and its layer, if any
        m_localBitmapPlane = localBitmapPlane;
        // The layer always comes from the current bitmap plane and is null when that plane is
        // null.
        m_localBitmapLayer = (m_localBitmapPlane != null) ?
                m_localBitmapPlane.getBitmapLayer() :
                null;

        // Add the new layer to the renderer even if null
        if (m_renderer != null) {
            m_renderer.addRenderable(m_localBitmapLayer);
        }


        // Propagate new BitmapLayer to local video, if any, to enable layout handling
        if (m_localVideoLayer != null) {
            m_localVideoLayer.setBitmapLayer(m_localBitmapLayer);
        }

        // Size the new bitmap layer appropriately
        updateBitmapPlaneBounds();
    }


    /**
     * Notify of a layout bounds change.
     */
    @Override
    protected synchronized void onBoundsChanged() {
        // Update sub-planes with the new bounds
        if (m_plane != null) {
            // The remote plane fills the full bounds. PiP size is then recomputed from the same
            // bounds.
            m_plane.setBounds(m_boundsX, m_boundsY, m_boundsWidth, m_boundsHeight);
        }

        // Determine the optimized PiP dimensions
        setPipBounds();

        // Immediately update PiP bounds to match
        updatePipBounds();
    }

    /**
     * Notify of a layout position change.
     */
    // This implementation updates sub-planes with the new position
    @Override
    protected synchronized void onPositionChanged() {
        // Set position on the sub-planes
        if (m_plane != null) {
            m_plane.setPosition(m_boundsX, m_boundsY);
        }

        // Set the position of PiP, then propagate the new bounds to layers ASAP
        setPipPosition();
        updatePipPosition();
    }

    /**
     * Notify of a change in renderer.
     */
    // This implementation adds sub-planes and layers to the new renderer
    @Override
    protected synchronized void onRendererChanged() {
        // Add renderables to the new renderer
        if (m_plane != null) {
            m_plane.setRenderer(m_renderer);
        }
        if (m_renderer != null) {
            m_renderer.addRenderable(m_localVideoLayer);
            m_renderer.addRenderable(m_localBitmapLayer);
        }
    }

    /**
     * Determine appropriate PiP width.
     */
    protected synchronized void setPipBounds() {

        int pipMargin = 16;
        int pipBorder = 4;
        int maxWidth;
        
        if (m_runningOnTablet) {
            
            // For tablets, use a PiP window 5 times smaller than the bounding container,
            //   with a margin growing with the container width
            maxWidth = Math.max(128, m_boundsWidth / 5);
            // The margin grows linearly from pipBorder at width 256 or below to 16 at 640 or
            // above. For example, width 448 gives 0.5 x 12 + 4 = 10.
            pipMargin = Math.round(Math.max(0, Math.min(1, (m_boundsWidth - 256) / (640 - 256f))) * (pipMargin - pipBorder)) + pipBorder;
        
        } else {

            // Either take user's value for PiP size, or 1/3 of parent view by default
            maxWidth = m_pipAbsWidth <= 0 ? m_boundsWidth / 3 : m_pipAbsWidth;
            int maxHeight = m_pipAbsWidth <= 0 ? m_boundsHeight / 3 : m_pipAbsWidth;
            int pipHeight = Math.round(maxWidth / m_localVideoAspectRatio);
            // Shrinks the width to respect the height cap. For example, a cap of 300 at ratio
            // 0.5625 gives height 533, so width becomes 169.
            if (pipHeight > maxHeight) {
                maxWidth = Math.round(maxHeight * m_localVideoAspectRatio);
            }
        }

        // Update PiP internal properties
        setPipSize(m_localVideoAspectRatio, maxWidth, maxWidth, pipBorder + pipMargin);
        
        // Update PiP layout position in case it was pending
        setPipPosition();
    }

    /**
     * Notify of changes to PiP bounds.
     */
    @Override
    protected synchronized void updatePipBounds() {
        // Update local video bounds and any associated bitmap layer
        super.updatePipBounds();

        // Size any displayed bitmap, e.g. an avatar, to fit within the new PiP bounds
        updateBitmapPlaneBounds();
    }

    /**
     * Size any displayed bitmap, e.g. an avatar, to fit within the PiP bounds.
     */
    protected synchronized void updateBitmapPlaneBounds() {
        // Size any displayed bitmap, e.g. an avatar, to fit within the new PiP bounds
        if (m_localBitmapPlane != null) {
            // Bounds are relative to the PiP, hence the 0,0 origin.
            m_localBitmapPlane.setBounds(0, 0, m_pipWidth, m_pipHeight);
        }
    }
}
