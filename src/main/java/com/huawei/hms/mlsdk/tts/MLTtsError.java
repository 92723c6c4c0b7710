/*
 * Describes a failed synthesis task by a numeric code, a message and an optional extension object,
 * built through Builder and unchanged afterwards.
 */
package com.huawei.hms.mlsdk.tts;

/**
 * An error of a speech synthesis task.
 */
public class MLTtsError {
    private final int errorId;

    private final String errorMsg;

    /**
     * Any object; toString prints it through its own toString, or as null.
     */
    private final Object extension;

    private MLTtsError(Builder builder) {
        errorId = builder.errorId;
        errorMsg = builder.errorMsg;
        extension = builder.extension;
    }

    /**
     * @return the error code, e.g. 11301 for a bad input text
     */
    public int getErrorId() {
        return errorId;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * @return the engine's own code or other details, or null
     */
    public Object getExtension() {
        return extension;
    }

    @Override
    public String toString() {
        return "MLTtsError{errorId=" + errorId + ", errorMsg=" + errorMsg + ", extension=" + extension + "}";
    }

    /**
     * Builds errors.
     */
    public static class Builder {
        /**
         * Fields not set give error id 0 and a null message and extension.
         */
        private int errorId;

        private String errorMsg;

        private Object extension;

        public Builder setErrorId(int errorId) {
            this.errorId = errorId;
            return this;
        }

        public Builder setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
            return this;
        }

        public Builder setExtension(Object extension) {
            this.extension = extension;
            return this;
        }

        /**
         * Each call takes the builder's current values, so one builder can make several errors.
         */
        public MLTtsError build() {
            return new MLTtsError(this);
        }
    }
}
