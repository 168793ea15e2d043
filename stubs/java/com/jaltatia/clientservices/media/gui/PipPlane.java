// Stands in for the SIP SDK's plane with a picture-in-picture layer: the pip keeps an aspect ratio
// inside a size limit, sits in the top-right corner with a margin, and can be dragged.
package com.jaltatia.clientservices.media.gui;

import android.view.MotionEvent;

public abstract class PipPlane extends Plane {
    protected int m_pipWidth;
    protected int m_pipHeight;
    protected int m_pipX;
    protected int m_pipY;
    private int m_pipMargin;
    private int m_pipTargetX;
    private int m_pipTargetY;
    private VideoLayerLocal m_pip;

    protected synchronized void setPip(VideoLayerLocal pip) {
        m_pip = pip;
    }

    /** Largest size of the given aspect ratio within maxWidth x maxHeight. */
    protected synchronized void setPipSize(float aspectRatio, int maxWidth, int maxHeight, int margin) {
        int width = maxWidth;
        int height = Math.round(width / aspectRatio);
        if (height > maxHeight) {
            height = maxHeight;
            width = Math.round(height * aspectRatio);
        }
        m_pipWidth = width;
        m_pipHeight = height;
        m_pipMargin = margin;
    }

    /** Target place of the pip: top-right corner of the bounds, inside the margin. */
    protected synchronized void setPipPosition() {
        m_pipTargetX = m_boundsX + m_boundsWidth - m_pipWidth - m_pipMargin;
        m_pipTargetY = m_boundsY + m_boundsHeight - m_pipHeight - m_pipMargin;
    }

    protected synchronized void updatePipPosition() {
        m_pipX = m_pipTargetX;
        m_pipY = m_pipTargetY;
        if (m_pip != null) {
            m_pip.setBounds(m_pipX, m_pipY, m_pipWidth, m_pipHeight);
        }
    }

    protected synchronized void updatePipBounds() {
        updatePipPosition();
    }

    /** Moves the pip to its target place (no easing in this stand-in). */
    protected synchronized void updatePipAnimation(double timeSeconds) {
        if (m_pipX != m_pipTargetX || m_pipY != m_pipTargetY) {
            updatePipPosition();
        }
    }

    /** A touch that starts on the pip drags it; null when the touch is elsewhere. */
    protected synchronized Touchable onPipTouchEvent(double timeSeconds, MotionEvent event, int surfaceHeight) {
        final float startX = event.getX();
        final float startY = surfaceHeight - event.getY();
        if (startX < m_pipX || startX > m_pipX + m_pipWidth || startY < m_pipY || startY > m_pipY + m_pipHeight) {
            return null;
        }
        final int pipX = m_pipX;
        final int pipY = m_pipY;
        return new Touchable() {
            @Override
            public boolean onTouchEvent(double time, MotionEvent move, int height) {
                synchronized (PipPlane.this) {
                    m_pipTargetX = pipX + Math.round(move.getX() - startX);
                    m_pipTargetY = pipY + Math.round(height - move.getY() - startY);
                }
                return true;
            }
        };
    }
}
