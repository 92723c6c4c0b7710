/*
 * Immutable. AsrEngine fills it with optString, so a missing startTime or endTime is the empty
 * string and a missing text is null; callers parse the times themselves.
 */
package com.huawei.hms.mlsdk.asr.engine.cloud.vo;

/**
 * One word or sentence of a real-time transcription result: its text and where it starts and ends
 * in the stream, in milliseconds as the service sends them (strings, possibly empty).
 */
public class RttSegment {
    private final String startTime;
    private final String endTime;
    private final String text;

    public RttSegment(String startTime, String endTime, String text) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.text = text;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getText() {
        return text;
    }
}
