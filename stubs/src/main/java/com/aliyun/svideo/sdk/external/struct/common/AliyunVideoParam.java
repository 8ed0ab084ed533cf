package com.aliyun.svideo.sdk.external.struct.common;

import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;

/** Stand-in for the Aliyun short-video SDK (com.aliyun): the output of an edit (size, frame rate, GOP, quality, codec, scaling). */
public class AliyunVideoParam {
    private final int outputWidth;
    private final int outputHeight;
    private final int frameRate;
    private final int gop;
    private final int crf;
    private final float scaleRate;
    private final VideoQuality videoQuality;
    private final VideoCodecs videoCodec;
    private final VideoDisplayMode scaleMode;

    public AliyunVideoParam(int outputWidth, int outputHeight, int frameRate, int gop, int crf, float scaleRate,
                            VideoQuality videoQuality, VideoCodecs videoCodec, VideoDisplayMode scaleMode) {
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        this.frameRate = frameRate;
        this.gop = gop;
        this.crf = crf;
        this.scaleRate = scaleRate;
        this.videoQuality = videoQuality;
        this.videoCodec = videoCodec;
        this.scaleMode = scaleMode;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getGop() {
        return gop;
    }

    public VideoQuality getVideoQuality() {
        return videoQuality;
    }

    public VideoCodecs getVideoCodec() {
        return videoCodec;
    }

    public VideoDisplayMode getScaleMode() {
        return scaleMode;
    }
}
