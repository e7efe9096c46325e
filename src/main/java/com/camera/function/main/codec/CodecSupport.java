/*
 * Looks for encoders in the device's full codec list (MediaCodecList.ALL_CODECS): H.264
 * ("video/avc") for video and AAC ("audio/mp4a-latm") for audio. The list is rebuilt on every
 * call, so each state query runs a fresh scan.
 */
package com.camera.function.main.codec;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * Tells whether the device has the encoders recording needs: 1 when present, 0 when not.
 */
public final class CodecSupport {
    public static final String VIDEO_MIME = "video/avc";
    public static final String AUDIO_MIME = "audio/mp4a-latm";

    private CodecSupport() {
    }

    public static int getVideoState() {
        return hasEncoder(VIDEO_MIME) ? 1 : 0;
    }

    public static int getAudioState() {
        return hasEncoder(AUDIO_MIME) ? 1 : 0;
    }

    /**
     * Decoders are skipped, and MIME types are compared ignoring case. The first encoder that
     * lists the type ends the search with true.
     */
    private static boolean hasEncoder(String mime) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mime)) {
                    return true;
                }
            }
        }
        return false;
    }
}
