/*
 * Registers codecs with Robolectric's ShadowMediaCodecList and reads CodecSupport's video and
 * audio states. Only a decoder is registered for the video type and only an encoder for the audio
 * type. The expected states are 0 for video and 1 for audio.
 */
package com.camera.function.main.codec;

import static org.junit.Assert.assertEquals;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

/**
 * An encoder of the type counts; a decoder of it does not.
 */
@RunWith(RobolectricTestRunner.class)
public class CodecSupportTest {

    /**
     * Builds a codec entry whose capabilities carry the given format and encoder flag. Video types
     * get the Surface colour format; other types get no colour formats.
     */
    private static MediaCodecInfo codec(String name, MediaFormat format, boolean encoder) {
        return MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(encoder)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format).setIsEncoder(encoder)
                        .setColorFormats(format.getString(MediaFormat.KEY_MIME).startsWith("video/")
                                ? new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface} : null).build())
                .build();
    }

    @Test
    public void statesFollowTheEncoders() {
        ShadowMediaCodecList.addCodec(codec("dec.avc", MediaFormat.createVideoFormat(CodecSupport.VIDEO_MIME, 1280, 720), false));
        ShadowMediaCodecList.addCodec(codec("enc.aac", MediaFormat.createAudioFormat(CodecSupport.AUDIO_MIME, 44100, 1), true));
        // The video type has only a decoder, giving 0; the audio encoder gives 1.
        assertEquals(0, CodecSupport.getVideoState());
        assertEquals(1, CodecSupport.getAudioState());
    }
}
