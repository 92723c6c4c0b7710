/*
 * Immutable settings of one transcription task. A caller chains setters on a Factory and calls
 * create, which copies the factory's current fields into a new object. Because the values are
 * copied, later changes to the Factory leave settings already created unchanged. One Factory can
 * therefore produce several settings, each with its own snapshot.
 */
package com.huawei.hms.mlsdk.aft.cloud;

/**
 * Settings of an audio file transcription task.
 */
public class MLRemoteAftSetting {
    /**
     * Private fields with getters only, so a setting never changes after construction.
     */
    private String languageCode;
    private boolean punctuationEnabled;
    private boolean timeOffsetEnabled;
    private boolean wordTimeOffsetEnabled;
    private boolean sentenceTimeOffsetEnabled;

    /**
     * Package-private, so settings can only be built through Factory.create().
     */
    MLRemoteAftSetting(Factory factory) {
        this.languageCode = factory.languageCode;
        this.punctuationEnabled = factory.punctuation;
        this.timeOffsetEnabled = factory.timeOffset;
        this.wordTimeOffsetEnabled = factory.wordTimeOffset;
        this.sentenceTimeOffsetEnabled = factory.sentenceTimeOffset;
    }

    /**
     * May return null when the Factory never set a code.
     */
    public String getLanguageCode() {
        return languageCode;
    }

    public boolean isPunctuationEnabled() {
        return punctuationEnabled;
    }

    public boolean isTimeOffsetEnabled() {
        return timeOffsetEnabled;
    }

    public boolean isWordTimeOffsetEnabled() {
        return wordTimeOffsetEnabled;
    }

    public boolean isSentenceTimeOffsetEnabled() {
        return sentenceTimeOffsetEnabled;
    }

    /**
     * Builds MLRemoteAftSetting. Punctuation is on by default and the time offsets are off; the
     * language code defaults to null, which long tasks refuse.
     */
    public static class Factory {
        private String languageCode;
        private boolean punctuation = true;
        private boolean timeOffset;
        private boolean wordTimeOffset;
        private boolean sentenceTimeOffset;

        /**
         * Each call returns a new object. Two calls with no change in between give equal but
         * separate settings.
         */
        public MLRemoteAftSetting create() {
            return new MLRemoteAftSetting(this);
        }

        /**
         * No check is made here: null, an empty string or any text is stored as given.
         */
        public Factory setLanguageCode(String languageCode) {
            this.languageCode = languageCode;
            return this;
        }

        public Factory enablePunctuation(boolean enable) {
            this.punctuation = enable;
            return this;
        }

        /**
         * This flag is separate from the word and sentence flags; setting one leaves the others as
         * they were.
         */
        public Factory enableTimeOffset(boolean enable) {
            this.timeOffset = enable;
            return this;
        }

        public Factory enableWordTimeOffset(boolean enable) {
            this.wordTimeOffset = enable;
            return this;
        }

        public Factory enableSentenceTimeOffset(boolean enable) {
            this.sentenceTimeOffset = enable;
            return this;
        }
    }
}
