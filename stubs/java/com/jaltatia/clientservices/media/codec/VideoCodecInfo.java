// Stands in for the SIP SDK's view of one Android video codec (android.media.MediaCodecInfo) for a
// mime type: its name, profiles, colours and sizes, and the lookup of a codec for a format.
package com.jaltatia.clientservices.media.codec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

import java.io.IOException;

public class VideoCodecInfo {
    /** Decides whether a codec may be used. */
    public interface PredicateVideoCodecInfo {
        boolean test(VideoCodecInfo videoCodecInfo);
    }

    private final MediaCodecInfo info;
    private final String mimeType;
    private final MediaCodecInfo.CodecCapabilities capabilities;

    private VideoCodecInfo(MediaCodecInfo info, String mimeType) {
        this.info = info;
        this.mimeType = mimeType;
        this.capabilities = info.getCapabilitiesForType(mimeType);
    }

    /** The first codec (encoder or decoder) for the mime type; null when the device has none. */
    public static VideoCodecInfo getCodecInfoForFormat(boolean isEncoder, String mimeType) {
        return find(isEncoder, mimeType, null);
    }

    /** The name of the first codec for the mime type that the predicate accepts; null when none. */
    public static String getDriverForFormat(boolean isEncoder, String mimeType, PredicateVideoCodecInfo predicate) {
        VideoCodecInfo codecInfo = find(isEncoder, mimeType, predicate);
        return codecInfo != null ? codecInfo.getName() : null;
    }

    private static VideoCodecInfo find(boolean isEncoder, String mimeType, PredicateVideoCodecInfo predicate) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
            if (info.isEncoder() != isEncoder) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    VideoCodecInfo codecInfo = new VideoCodecInfo(info, type);
                    if (predicate == null || predicate.test(codecInfo)) {
                        return codecInfo;
                    }
                }
            }
        }
        return null;
    }

    public String getName() {
        return info.getName();
    }

    public boolean isH264() {
        return MediaFormat.MIMETYPE_VIDEO_AVC.equalsIgnoreCase(mimeType);
    }

    public MediaCodec createCodec() throws IOException {
        return MediaCodec.createByCodecName(info.getName());
    }

    public boolean supportsColor(int colorFormat) {
        for (int color : capabilities.colorFormats) {
            if (color == colorFormat) {
                return true;
            }
        }
        return false;
    }

    public boolean supportsProfile(int profile) {
        for (MediaCodecInfo.CodecProfileLevel level : capabilities.profileLevels) {
            if (level.profile == profile) {
                return true;
            }
        }
        return false;
    }

    public boolean supportsProfileAndLevel(int profile, int level) {
        for (MediaCodecInfo.CodecProfileLevel profileLevel : capabilities.profileLevels) {
            if (profileLevel.profile == profile && profileLevel.level >= level) {
                return true;
            }
        }
        return false;
    }

    /**
     * The given profile when the codec has it at the level, else the highest of the AVC profiles
     * High, Main, Baseline below it that the codec has at the level; -1 when none.
     */
    public int getMaxProfileForLevel(int profile, int level) {
        int[] order = {MediaCodecInfo.CodecProfileLevel.AVCProfileHigh,
                MediaCodecInfo.CodecProfileLevel.AVCProfileMain,
                MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline};
        if (supportsProfileAndLevel(profile, level)) {
            return profile;
        }
        boolean below = false;
        for (int candidate : order) {
            if (candidate == profile) {
                below = true;
            } else if (below && supportsProfileAndLevel(candidate, level)) {
                return candidate;
            }
        }
        return -1;
    }

    public int getSupportedWidth(int width) {
        MediaCodecInfo.VideoCapabilities video = capabilities.getVideoCapabilities();
        return video == null ? width : alignedClamp(width, video.getSupportedWidths().getLower(),
                video.getSupportedWidths().getUpper(), video.getWidthAlignment());
    }

    public int getSupportedHeight(int height) {
        MediaCodecInfo.VideoCapabilities video = capabilities.getVideoCapabilities();
        return video == null ? height : alignedClamp(height, video.getSupportedHeights().getLower(),
                video.getSupportedHeights().getUpper(), video.getHeightAlignment());
    }

    private static int alignedClamp(int value, int lower, int upper, int alignment) {
        int clamped = Math.max(lower, Math.min(upper, value));
        return alignment > 1 ? clamped - clamped % alignment : clamped;
    }
}
