// Stands in for the SIP SDK's layers that a PlaneRenderer keeps and tells about its surface.
package com.jaltatia.clientservices.media.gui;

public interface Renderable {
    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);
}
