/*
 * Holds one piece of synthesized audio with the sample rate, channel mask and encoding needed to
 * play it, built once through Builder and unchanged afterwards.
 */
package com.huawei.hms.mlsdk.tts;

/**
 * A piece of synthesized audio and its format.
 */
public class MLTtsAudioFragment {
    private final byte[] audioData;

    /**
     * Together with channel and encoding this fixes the byte rate: 16000 Hz, mono, 16-bit gives
     * 32000 bytes a second, so 3200 bytes last 100 ms.
     */
    private final int sampleRateInHz;

    private final int channelInfo;

    private final int audioFormat;

    private MLTtsAudioFragment(Builder builder) {
        // The array is kept as given, not copied, so whoever filled it and every reader share the
        // same bytes.
        audioData = builder.audioData;
        sampleRateInHz = builder.sampleRateInHz;
        channelInfo = builder.channelInfo;
        audioFormat = builder.audioFormat;
    }

    public byte[] getAudioData() {
        return audioData;
    }

    public int getSampleRateInHz() {
        return sampleRateInHz;
    }

    /**
     * @return the channel mask, as AudioFormat's CHANNEL_OUT_* values (4 for mono)
     */
    public int getChannelInfo() {
        return channelInfo;
    }

    /**
     * @return the encoding, as AudioFormat's ENCODING_* values (2 for 16-bit PCM)
     */
    public int getAudioFormat() {
        return audioFormat;
    }

    /**
     * Builds fragments.
     */
    public static class Builder {
        /**
         * Fields not set stay null or 0 in the fragment.
         */
        private byte[] audioData;

        private int sampleRateInHz;

        private int channelInfo;

        private int audioFormat;

        public Builder setAudioData(byte[] audioData) {
            this.audioData = audioData;
            return this;
        }

        public Builder setSampleRateInHz(int sampleRateInHz) {
            this.sampleRateInHz = sampleRateInHz;
            return this;
        }

        public Builder setChannelInfo(int channelInfo) {
            this.channelInfo = channelInfo;
            return this;
        }

        public Builder setAudioFormat(int audioFormat) {
            this.audioFormat = audioFormat;
            return this;
        }

        public MLTtsAudioFragment build() {
            return new MLTtsAudioFragment(this);
        }
    }
}
