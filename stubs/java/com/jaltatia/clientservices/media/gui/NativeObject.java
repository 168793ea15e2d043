// Stands in for the SIP SDK's base of objects with a native counterpart: here only whether it has
// been destroyed is kept.
package com.jaltatia.clientservices.media.gui;

public class NativeObject implements Destroyable {
    private boolean destroyed;

    @Override
    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
