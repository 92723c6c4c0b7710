/*
 * Describes a warning raised during a synthesis task by a numeric code, a message and an optional
 * extension, built through Builder and unchanged afterwards.
 */
package com.huawei.hms.mlsdk.tts;

/**
 * A warning of a speech synthesis task, e.g. 113001 for a network too slow for the audio.
 */
public class MLTtsWarn {
    private final int warnId;

    private final String warnMsg;

    private final Object extension;

    private MLTtsWarn(Builder builder) {
        warnId = builder.warnId;
        warnMsg = builder.warnMsg;
        extension = builder.extension;
    }

    public int getWarnId() {
        return warnId;
    }

    public String getWarnMsg() {
        return warnMsg;
    }

    public Object getExtension() {
        return extension;
    }

    /**
     * Builds warnings.
     */
    public static class Builder {
        /**
         * Fields not set leave warn id 0 and a null message and extension.
         */
        private int warnId;

        private String warnMsg;

        private Object extension;

        public Builder setWarnId(int warnId) {
            this.warnId = warnId;
            return this;
        }

        public Builder setWarnMsg(String warnMsg) {
            this.warnMsg = warnMsg;
            return this;
        }

        public Builder setExtension(Object extension) {
            this.extension = extension;
            return this;
        }

        /**
         * Every call yields a new warning from the values set so far.
         */
        public MLTtsWarn build() {
            return new MLTtsWarn(this);
        }
    }
}
