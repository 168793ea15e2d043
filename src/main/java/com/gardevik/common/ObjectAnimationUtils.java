/*
 * Starts a property animation on any target object, driving an int or a float property between two
 * values. Both methods follow the same steps: build an ObjectAnimator that sets the named property
 * through its setter, set the duration, attach the update listener, choose the interpolator and
 * start at once. The animator is not returned, so callers follow progress only through the
 * listener.
 */
package com.gardevik.common;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

public class ObjectAnimationUtils {
    public static void startIntAnimation(int startValue, int endValue, Object target,
                                         String propertyName, long duration, ValueAnimator.AnimatorUpdateListener listener,
                                         TimeInterpolator interpolator) {
        ObjectAnimator animator = ObjectAnimator.ofInt(target, propertyName, startValue, endValue);
        animator.setDuration(duration);
        animator.addUpdateListener(listener);
        // A null interpolator gives constant speed here instead of ObjectAnimator's own default
        // easing.
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        } else {
            animator.setInterpolator(new LinearInterpolator());
        }
        animator.start();
    }

    public static void startFloatAnimation(float startValue, float endValue, Object target,
                                           String propertyName, long duration, ValueAnimator.AnimatorUpdateListener listener,
                                           TimeInterpolator interpolator) {
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(target, propertyName, startValue, endValue);
        animator.setDuration(duration);
        animator.addUpdateListener(listener);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        } else {
            animator.setInterpolator(new LinearInterpolator());
        }
        animator.start();
    }
}
