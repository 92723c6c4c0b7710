/*
 * Carries one text to synthesize with its task id, language, speaker and three flags, as a value
 * built once through Builder. Builder fields start as null and false, and build copies them into
 * the request, so later builder calls leave a built request unchanged. Engines read the two mode
 * flags through isPlayExternal and isConcurrent, and the offline engine falls back to its own
 * config when language or speaker is null.
 */
package com.huawei.hms.mlsdk.synthesis;

/**
 * One text to synthesize, with its task id and how it is to be handled.
 */
public class SynthesisRequest {
    private String taskId;

    private String text;

    private String language;

    /**
     * Null lets the offline engine use the speaker of its config instead.
     */
    private String person;

    /**
     * Text given as a stream to the caller (speak mode bit 2): its audio is reported, not played.
     */
    private boolean partial;

    private boolean endOfText;

    /**
     * Text that replaces what is queued (speak mode bit 1): it does not wait for other requests.
     */
    private boolean flush;

    private SynthesisRequest(Builder builder) {
        taskId = builder.taskId;
        text = builder.text;
        language = builder.language;
        person = builder.person;
        partial = builder.partial;
        endOfText = builder.endOfText;
        flush = builder.flush;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getText() {
        return text;
    }

    public String getLanguage() {
        return language;
    }

    public String getSpeaker() {
        return person;
    }

    public boolean isEndOfText() {
        return endOfText;
    }

    /**
     * @return whether the caller plays the audio itself (a partial, streamed text)
     */
    public boolean isPlayExternal() {
        return partial;
    }

    /**
     * @return whether the request is sent without waiting for the engine's other requests (a flush)
     */
    public boolean isConcurrent() {
        return flush;
    }

    @Override
    public String toString() {
        // Logs only the text's length, keeping the spoken content out of the log; a null text
        // shows as length 0.
        return LogMessageBuilder.build("SynthesisRequest{taskId=")
                .append(taskId)
                .append(", language=")
                .append(language)
                .append(", person=")
                .append(person)
                .append(", textLength=")
                .append(text == null ? 0 : text.length())
                .append(", partial=")
                .append(partial)
                .append(", endOfText=")
                .append(endOfText)
                .append(", flush=")
                .append(flush)
                .append('}')
                .toString();
    }

    /**
     * Builds requests.
     */
    public static class Builder {
        private String taskId;

        private String text;

        private String language;

        private String person;

        private boolean partial;

        private boolean endOfText;

        private boolean flush;

        public Builder setTaskId(String taskId) {
            this.taskId = taskId;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public Builder setPerson(String person) {
            this.person = person;
            return this;
        }

        public Builder setPartial(boolean partial) {
            this.partial = partial;
            return this;
        }

        public Builder setEndOfText(boolean endOfText) {
            this.endOfText = endOfText;
            return this;
        }

        public Builder setFlush(boolean flush) {
            this.flush = flush;
            return this;
        }

        /**
         * Each call makes a new request from the builder's current values, so one builder can
         * produce several requests that differ only in what was set between calls.
         */
        public SynthesisRequest build() {
            return new SynthesisRequest(this);
        }
    }
}
