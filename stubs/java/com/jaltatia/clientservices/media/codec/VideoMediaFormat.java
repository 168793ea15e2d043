// Stands in for the SIP SDK's summary of a codec output format: size and crop rectangle.
package com.jaltatia.clientservices.media.codec;

import android.media.MediaFormat;

public class VideoMediaFormat {
    private static final String KEY_CROP_LEFT = "crop-left";
    private static final String KEY_CROP_TOP = "crop-top";
    private static final String KEY_CROP_RIGHT = "crop-right";
    private static final String KEY_CROP_BOTTOM = "crop-bottom";

    public int m_nWidth;
    public int m_nHeight;
    public int m_nLeft;
    public int m_nTop;
    public int m_nRight;
    public int m_nBottom;

    public VideoMediaFormat(MediaFormat format) {
        m_nWidth = getInt(format, MediaFormat.KEY_WIDTH, 0);
        m_nHeight = getInt(format, MediaFormat.KEY_HEIGHT, 0);
        m_nLeft = getInt(format, KEY_CROP_LEFT, 0);
        m_nTop = getInt(format, KEY_CROP_TOP, 0);
        m_nRight = getInt(format, KEY_CROP_RIGHT, m_nWidth - 1);
        m_nBottom = getInt(format, KEY_CROP_BOTTOM, m_nHeight - 1);
    }

    private static int getInt(MediaFormat format, String key, int def) {
        return format != null && format.containsKey(key) ? format.getInteger(key) : def;
    }

    public boolean Equals(VideoMediaFormat other) {
        return other != null && m_nWidth == other.m_nWidth && m_nHeight == other.m_nHeight
                && m_nLeft == other.m_nLeft && m_nTop == other.m_nTop
                && m_nRight == other.m_nRight && m_nBottom == other.m_nBottom;
    }

    @Override
    public String toString() {
        return m_nWidth + "x" + m_nHeight + " crop(" + m_nLeft + "," + m_nTop + "," + m_nRight + "," + m_nBottom + ")";
    }
}
