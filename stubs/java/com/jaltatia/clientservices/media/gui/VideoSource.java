// Stands in for the SIP SDK's supplier of video frames (a camera, a decoder).
package com.jaltatia.clientservices.media.gui;

public class VideoSource extends NativeObject {
}
