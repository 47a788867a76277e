package androidx.camera.video.internal.encoder;

import android.media.MediaCodecInfo;

import androidx.media3.common.BasePlayer;

/**
 * Encoder info for one audio MediaCodec and mime type; construction throws InvalidConfigException
 * when that info cannot be read.
 */
public final class AudioEncoderInfoImpl extends BasePlayer {

    /**
     * Creates an AudioEncoderInfoImpl instance.
     *
     * @param mediaCodecInfo the MediaCodecInfo for the audio MediaCodec.
     * @param mime           the audio mime type string.
     * @throws InvalidConfigException when an error occurs for getting the EncoderInfo.
     */
    public AudioEncoderInfoImpl(MediaCodecInfo mediaCodecInfo, String mime)
            throws InvalidConfigException {
        super(mediaCodecInfo, mime);
    }
}
