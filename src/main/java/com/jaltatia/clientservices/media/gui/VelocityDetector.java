/*
 * Estimates touch velocity as summed displacement over summed time for the latest moves spanning
 * about 0.1 seconds. onTouchDown clears history and records the start point, and each onTouchMove
 * appends a delta and keeps running totals. onTouchUp adds the final delta and trims the oldest
 * one so the totals span exactly 0.1 seconds. Delta records are recycled through a static pool
 * shared by all instances.
 */
package com.jaltatia.clientservices.media.gui;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.EmptyStackException;
import java.util.Stack;

/**
 * Detect velocity of a linear motion on screen based on a fixed time interval.
 */
public class VelocityDetector {
    private static final int DEFAULT_SIZE = 16;
    private static final double MOVING_AVERAGE_INTERVAL = 0.1;
    private static Stack<Velocity> s_pool = new Stack<Velocity>();

    // buffered point sequence
    private Deque<Velocity> m_deque = new ArrayDeque<Velocity>(DEFAULT_SIZE);
    private float m_dx;
    private float m_dy;
    private double m_dt;
    private float m_x;
    private float m_y;
    private double m_t;


    static {
        for (int i = 0; i < DEFAULT_SIZE; ++i) {
            s_pool.push(new Velocity());
        }
    }

    /**
     * Reuses a pooled record when one is available and allocates a new one once the pool runs dry.
     */
    private static Velocity getVelocity() {
        Velocity v;
        try {
            v = s_pool.pop();
        } catch(EmptyStackException e) {
            v = new Velocity();
        }
        return v;
    }

    private void reset() {
        // Buffered records go back to the pool before clearing, so they are not lost to reuse.
        s_pool.addAll(m_deque);
        m_deque.clear();
        m_dx = 0;
        m_dy = 0;
        m_dt = 0;
    }

    public void onTouchDown(double time, float x, float y) {
        reset();
        m_x = x;
        m_y = y;
        m_t = time;
    }

    public void onTouchMove(double time, float x, float y) {
        Velocity v = getVelocity();
        v.dx = x - m_x;
        v.dy = y - m_y;
        v.dt = time - m_t;
        m_x = x;
        m_y = y;
        m_t = time;

        m_deque.addLast(v);
        m_dx += v.dx;
        m_dy += v.dy;
        m_dt += v.dt;

        // remove oldest entries while the rest still spans more than 0.1 seconds
        while (m_deque.size() > 1) {
            v = m_deque.peekFirst();
            // The oldest delta is dropped only if the remaining ones still exceed the window, so
            // the window never shrinks below 0.1 seconds.
            if (v != null && (m_dt - v.dt) > MOVING_AVERAGE_INTERVAL) {
                m_dx -= v.dx;
                m_dy -= v.dy;
                m_dt -= v.dt;

                m_deque.removeFirst();
                s_pool.add(v);
            } else {
                break;
            }
        }
    }

    public void onTouchUp(double time, float x, float y) {
        // Calculate the delta from last touch position
        onTouchMove(time, x, y);

        // resize first velocity entry to have exactly 0.1 seconds timespan
        if (m_dt > MOVING_AVERAGE_INTERVAL) {
            Velocity v = m_deque.peekFirst();

            if (v != null) {
                m_dx -= v.dx;
                m_dy -= v.dy;
                m_dt -= v.dt;

                // Example: deltas of 0.05, 0.04 and 0.03 s total 0.12 s. Removing the first leaves
                // 0.07, so dt is 0.03 and scale is 0.6, which restores a 0.1 s total.
                double dt = MOVING_AVERAGE_INTERVAL - m_dt;
                double scale = dt / v.dt;
                v.dx *= scale;
                v.dy *= scale;
                v.dt = dt;

                m_dx += v.dx;
                m_dy += v.dy;
                m_dt += v.dt;
            }
        }
    }

    /**
     * Shifts the last point by the offset and clears history, so the next move is measured from
     * the shifted point.
     */
    public void onTouchTransfer(double time, float dx, float dy) {
        reset();
        m_x += dx;
        m_y += dy;
        m_t = time;
    }

    public float getVelocityX() {
        // With no deltas m_dt is zero, and float division then gives NaN or infinity instead of
        // throwing.
        return (float) (m_dx / m_dt);
    }

    public float getVelocityY() {
        return (float) (m_dy / m_dt);
    }

    private static class Velocity {
        public float dx;
        public float dy;
        public double dt;
        public Velocity() {}
    }
}
