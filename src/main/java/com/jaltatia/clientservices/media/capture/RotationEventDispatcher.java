package com.jaltatia.clientservices.media.capture;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.view.Display;
import android.view.IRotationWatcher;
import android.view.Surface;

import com.jaltatia.clientservices.media.Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Determines display rotation every time rotation changes.
 * Manages rotation listeners, sends new rotation value to them
 *
 */
class RotationEventDispatcher {

	private static final Logger mLog = Logger.getInstance(RotationEventDispatcher.class);

	/**
	 * Rotation values are same as in Surface class, which are 0-270 degrees in 90 degree increments
	 * Android documentation says that Surface abd Display rotation values are equal.
	 * These rotations are for rotating device clockwise. For rotating UI need to go counter clockwise.
	 */
	private int m_displayRotationEnum = Surface.ROTATION_0;
	private List<RotationEventListener> m_listeners = new ArrayList<>();

	/**
	 * Created when the class loads, so the reflective watcher registration in the constructor runs
	 * once per process.
	 */
	private static RotationEventDispatcher s_singleton = new RotationEventDispatcher();
	static RotationEventDispatcher getSharedInstance() {
		return s_singleton;
	}

	/**
	 * Registers a rotation watcher with the window manager through hidden system APIs. Any failure
	 * is only logged: the rotation then stays ROTATION_0 and listeners get no further updates.
	 */
	private RotationEventDispatcher() {
	    try {
	        /*
	         * Using reflection to get rotation by using internal Android objects:
	         * the window service binder is wrapped into an IWindowManager,
	         * on which a rotation watcher is registered.
	         */

	        ClassLoader cl = ClassLoader.getSystemClassLoader();
	        if (cl == null)
	            throw new NullPointerException("ClassLoader is null.");

	        Class<?> clazzServiceManager = cl.loadClass("android.os.ServiceManager");
	        Method getServiceMethod = clazzServiceManager.getDeclaredMethod("getService", String.class);
	        IBinder sm = (IBinder)getServiceMethod.invoke(null, "window");

	        final Class<?> clazzIWindowManagerStub = cl.loadClass("android.view.IWindowManager$Stub");
	        Method asInterfaceMethod = clazzIWindowManagerStub.getDeclaredMethod("asInterface", IBinder.class);
	        IInterface wm = (IInterface)asInterfaceMethod.invoke(null, sm);

            // Called from a binder thread, not the UI thread, so dispatchRotationChanged takes the
            // lock before touching state.
            IRotationWatcher watcher = new IRotationWatcher.Stub() {
                @Override public void onRotationChanged(int displayRotationEnum) throws RemoteException {
                    dispatchRotationChanged(displayRotationEnum);
                }
            };

            try {
                // watchRotation both registers the watcher and returns the current rotation, so
                // the initial value and later updates come from one call.
                Method getRotationMethod = wm.getClass().getMethod("watchRotation", IRotationWatcher.class);
                // Initialize initial rotation value
                m_displayRotationEnum = (Integer)getRotationMethod.invoke(wm, watcher);
                mLog.logW("RotationEventDispatcher", "watchRotation(listener) = enum: {0}", m_displayRotationEnum);
            } catch (NoSuchMethodException e) {
                // Above version might not exist in all Android versions, so try the one taking a display id
                Method getRotationMethod = wm.getClass().getMethod("watchRotation", IRotationWatcher.class, int.class);
                // Initialize initial rotation value for the default display.
                m_displayRotationEnum = (Integer)getRotationMethod.invoke(wm, watcher, Display.DEFAULT_DISPLAY);
                mLog.logW("RotationEventDispatcher", "watchRotation(listener, DEFAULT_DISPLAY) = enum: {0}", m_displayRotationEnum);
            }
            mLog.logW("RotationEventDispatcher", "{0} degrees", getRotationDegrees(m_displayRotationEnum));
	    } catch (Exception ex) {
	        mLog.logE("RotationEventDispatcher", "Exception", ex);
	    }

	}

	       /**
	        * The new listener is called at once, on the caller's thread and under the lock, with
	        * the last known rotation.
	        */
	       void addListener(RotationEventListener listener) {
		synchronized (this) {
			m_listeners.add(listener);
			// Sending last rotation value right after its registration
			listener.onRotationChanged(m_displayRotationEnum);
		}
	}

	       void removeListener(RotationEventListener listener) {
		synchronized (this) {
			m_listeners.remove(listener);
		}
	}

	  /**
	   * The value is stored before notifying, so a listener added later gets it from addListener.
	   * Listeners must not add or remove listeners from their callback: the lock is reentrant, and
	   * the list would change during iteration.
	   */
	  void dispatchRotationChanged(int displayRotationEnum) {
		synchronized (this) {
            m_displayRotationEnum = displayRotationEnum;
            mLog.logW("dispatchRotationChanged", "{0} degrees", getRotationDegrees(m_displayRotationEnum));
			for (RotationEventListener listener : m_listeners) {
				listener.onRotationChanged(m_displayRotationEnum);
			}
		}
	}

    /**
     * Maps a Surface rotation constant to degrees, e.g. ROTATION_270 gives 270. Unknown values
     * give 0.
     */
    static int getRotationDegrees(int displayRotationEnum) {
        switch (displayRotationEnum) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            case Surface.ROTATION_0:
            default:
                return 0;
        }
    }

}
