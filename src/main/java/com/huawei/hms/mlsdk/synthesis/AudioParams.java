/*
 * Holds the encoding, sample rate, channel mask, channel count and stream type as a fluent object
 * whose setters return the same instance, so calls can be chained before it is handed to
 * AudioPlayer. Fields stay 0 until they are set.
 */
package com.huawei.hms.mlsdk.synthesis;

import android.media.AudioTrack;

/**
 * The format the player's AudioTrack is built with.
 */
public class AudioParams {
    private int encoding;

    private int sampleRate;

    private int channelMask;

    private int channelCount;

    private int streamType;

    /**
     * No setter validates its value. AudioPlayer passes encoding, rate and mask to
     * AudioTrack.getMinBufferSize, and that result decides whether a track is built.
     */
    public AudioParams setEncoding(int encoding) {
        this.encoding = encoding;
        return this;
    }

    public AudioParams setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public AudioParams setChannelMask(int channelMask) {
        this.channelMask = channelMask;
        return this;
    }

    public AudioParams setChannelCount(int channelCount) {
        this.channelCount = channelCount;
        return this;
    }

    public AudioParams setStreamType(int streamType) {
        this.streamType = streamType;
        return this;
    }

    public int getEncoding() {
        return encoding;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannelMask() {
        return channelMask;
    }

    public int getStreamType() {
        return streamType;
    }

    /**
     * Segments are written to the track as they come.
     */
    public int getMode() {
        return AudioTrack.MODE_STREAM;
    }

    @Override
    public String toString() {
        // Appears in log lines such as the player's init message, listing all five fields in
        // declaration order.
        return LogMessageBuilder.begin("AudioParams{encoding=").append(encoding)
                .append(", sampleRate=").append(sampleRate)
                .append(", channelMask=").append(channelMask)
                .append(", channelCount=").append(channelCount)
                .append(", streamType=").append(streamType)
                .append('}').toString();
    }
}
