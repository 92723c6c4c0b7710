/*
 * Carries one unit of a synthesis task's output between engine, decoder and player: either a block
 * of audio with its text range and order index, or an event marker with no audio. Segments come
 * only from the nested builder, whose fields start at Java defaults, so a segment built with just
 * a task id holds no audio and no event. The audio array is passed by reference from builder to
 * segment and out of the getter; it is never copied.
 */
package com.huawei.hms.mlsdk.synthesis;

/**
 * A piece of a task's audio, or one of its events (start, text range, end) with no audio.
 */
public class AudioSegment {
    /**
     * Id of the task the segment belongs to; SynthesisEngineBase.sendAudio takes it from the
     * request.
     */
    private String taskId;

    /**
     * Null or empty for event-only segments; hasAudio tells the two cases apart.
     */
    private byte[] audioData;

    /**
     * Place of this piece in the task's audio, as passed to sendAudio.
     */
    private int index;

    /**
     * With rangeEnd, the span of the request text that this audio speaks.
     */
    private int rangeStart;

    private int rangeEnd;

    /**
     * 2 for 16-bit PCM; any other type is decoded before playing.
     */
    private int streamType;

    /**
     * Set for the event that marks the start of a task's audio.
     */
    private boolean start;

    /**
     * Set for the event that marks the start of a new text range; its span is in rangeStart and
     * rangeEnd.
     */
    private boolean rangeEvent;

    /**
     * 0 for no end, 1 for a normal end, -1 for an interrupted end.
     */
    private int endCode;

    /**
     * Audio the caller plays itself: it is reported, not played.
     */
    private boolean external;

    /**
     * Private, so build() is the only way to make a segment. Each field takes the builder's value
     * at that moment, so later builder calls do not change a segment that is already built.
     */
    private AudioSegment(AudioSegmentBuilder builder) {
        taskId = builder.taskId;
        audioData = builder.audioData;
        index = builder.index;
        rangeStart = builder.rangeStart;
        rangeEnd = builder.rangeEnd;
        streamType = builder.streamType;
        start = builder.start;
        rangeEvent = builder.rangeEvent;
        endCode = builder.endCode;
        external = builder.external;
    }

    public String getTaskId() {
        return taskId;
    }

    public byte[] getAudioData() {
        return audioData;
    }

    /**
     * Returns false for a null array and also for a zero-length one, so new byte[0] counts as no
     * audio.
     */
    public boolean hasAudio() {
        return audioData != null && audioData.length > 0;
    }

    public int getIndex() {
        return index;
    }

    public int getRangeStart() {
        return rangeStart;
    }

    public int getRangeEnd() {
        return rangeEnd;
    }

    public int getStreamType() {
        return streamType;
    }

    public boolean isStartEvent() {
        return start;
    }

    public boolean isRangeEvent() {
        return rangeEvent;
    }

    /**
     * Any nonzero code counts as an end, so both 1 and -1 return true. The builder default of 0
     * returns false.
     */
    public boolean isEndEvent() {
        return endCode != 0;
    }

    /**
     * Only -1 counts as interrupted; a code of 1 is an end that was not interrupted.
     */
    public boolean isEndInterrupted() {
        return endCode == -1;
    }

    /**
     * Reads the external flag under another name.
     */
    public boolean isLocalOnly() {
        return external;
    }

    /**
     * Builds segments.
     */
    public static class AudioSegmentBuilder {
        /**
         * These fields start at Java defaults: null task id and audio, zeros for index, range,
         * stream type and end code, and false flags. Values left unset therefore mean no audio and
         * no event.
         */
        private String taskId;

        private byte[] audioData;

        private int index;

        private int rangeStart;

        private int rangeEnd;

        private int streamType;

        private boolean start;

        private boolean rangeEvent;

        private int endCode;

        private boolean external;

        /**
         * Takes every value of another segment, e.g. to give decoded audio the place of its source.
         */
        public AudioSegmentBuilder copyOf(AudioSegment segment) {
            taskId = segment.taskId;
            // Only the array reference is copied, so the new segment shares its bytes with the
            // source until setAudioData replaces the array.
            audioData = segment.audioData;
            index = segment.index;
            rangeStart = segment.rangeStart;
            rangeEnd = segment.rangeEnd;
            streamType = segment.streamType;
            start = segment.start;
            rangeEvent = segment.rangeEvent;
            endCode = segment.endCode;
            external = segment.external;
            return this;
        }

        public AudioSegmentBuilder setTaskId(String taskId) {
            this.taskId = taskId;
            return this;
        }

        public AudioSegmentBuilder setAudioData(byte[] audioData) {
            this.audioData = audioData;
            return this;
        }

        public AudioSegmentBuilder setIndex(int index) {
            this.index = index;
            return this;
        }

        public AudioSegmentBuilder setRangeStart(int rangeStart) {
            this.rangeStart = rangeStart;
            return this;
        }

        public AudioSegmentBuilder setRangeEnd(int rangeEnd) {
            this.rangeEnd = rangeEnd;
            return this;
        }

        public AudioSegmentBuilder setStreamType(int streamType) {
            this.streamType = streamType;
            return this;
        }

        public AudioSegmentBuilder setStart(boolean start) {
            this.start = start;
            return this;
        }

        public AudioSegmentBuilder setRangeEvent(boolean rangeEvent) {
            this.rangeEvent = rangeEvent;
            return this;
        }

        /**
         * @param endCode 1 for a normal end, -1 for an interrupted end
         */
        public AudioSegmentBuilder setEndCode(int endCode) {
            this.endCode = endCode;
            return this;
        }

        public AudioSegmentBuilder setExternal(boolean external) {
            this.external = external;
            return this;
        }

        /**
         * Each call makes a new segment from the current values. The builder can be reused, for
         * example after copyOf, to build a changed copy.
         */
        public AudioSegment build() {
            return new AudioSegment(this);
        }
    }
}
