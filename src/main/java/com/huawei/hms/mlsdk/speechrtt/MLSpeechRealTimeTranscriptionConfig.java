/*
 * Settings object read by startRecognizing, built only through the nested Factory, whose setters
 * return the factory for chaining. create copies the factory's current values into a new config.
 * Later changes to the factory therefore leave configs already made untouched. Punctuation
 * defaults to on, both offset flags default to off, and language and scenes default to null.
 */
package com.huawei.hms.mlsdk.speechrtt;

/**
 * ML Speech Real-Time Transcription config class.
 */
public class MLSpeechRealTimeTranscriptionConfig {
    private String language;
    private boolean wordTimeOffsetEnable;
    private boolean sentenceTimeOffsetEnable;
    private boolean punctuationEnable;
    private String scenes;

    /**
     * Package-private, so outside code can obtain instances only through Factory.create.
     */
    MLSpeechRealTimeTranscriptionConfig(Factory factory) {
        this.language = factory.language;
        this.wordTimeOffsetEnable = factory.wordTimeOffset;
        this.sentenceTimeOffsetEnable = factory.sentenceTimeOffset;
        this.punctuationEnable = factory.punctuation;
        this.scenes = factory.scenes;
    }

    public String getLanguage() {
        return language;
    }

    public String getScenes() {
        return scenes;
    }

    public boolean isPunctuationEnable() {
        return punctuationEnable;
    }

    public boolean isSentenceTimeOffsetEnable() {
        return sentenceTimeOffsetEnable;
    }

    public boolean isWordTimeOffsetEnable() {
        return wordTimeOffsetEnable;
    }

    /**
     * ML Speech Real-Time Transcription config.
     */
    public static class Factory {
        private String language;
        private String scenes;
        private boolean wordTimeOffset;
        private boolean sentenceTimeOffset;
        /**
         * Defaults to true, unlike the two offset flags, which start false.
         */
        private boolean punctuation = true;

        /**
         * Each call makes a new config, so one factory can be adjusted and reused for the next
         * one.
         */
        public MLSpeechRealTimeTranscriptionConfig create() {
            return new MLSpeechRealTimeTranscriptionConfig(this);
        }

        public Factory enablePunctuation(boolean enable) {
            this.punctuation = enable;
            return this;
        }

        public Factory enableSentenceTimeOffset(boolean enable) {
            this.sentenceTimeOffset = enable;
            return this;
        }

        public Factory enableWordTimeOffset(boolean enable) {
            this.wordTimeOffset = enable;
            return this;
        }

        public Factory setLanguage(String language) {
            this.language = language;
            return this;
        }

        public Factory setScenes(String scenes) {
            this.scenes = scenes;
            return this;
        }
    }
}
