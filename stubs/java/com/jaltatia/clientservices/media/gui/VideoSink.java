// Stands in for the SIP SDK's receiver of video frames (a local video layer, an encoder).
package com.jaltatia.clientservices.media.gui;

public class VideoSink extends NativeObject {
}
