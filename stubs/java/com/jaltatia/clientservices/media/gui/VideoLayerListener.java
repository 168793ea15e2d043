// Stands in for the SIP SDK's listener of a video layer (the size of its frames).
package com.jaltatia.clientservices.media.gui;

public interface VideoLayerListener {
    void onVideoFrameSizeChanged(int width, int height);
}
