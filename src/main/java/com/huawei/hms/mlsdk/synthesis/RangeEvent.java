/*
 * Holds one text range together with its task id and the sample position where its audio starts.
 * The setters return this, so an event can be built in one chain and queued for
 * PlaybackPositionListener, which compares getPosition with the play head.
 */
package com.huawei.hms.mlsdk.synthesis;

import android.os.Bundle;

/**
 * A text range waiting for the play head: reported once the head passes its first sample.
 */
public class RangeEvent {
    private String taskId;

    private Bundle bundle;

    /**
     * Compared with the head position minus the paused frames, so both values must count the same
     * units.
     */
    private int position;

    public RangeEvent setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    /**
     * @param bundle holds "rangeStart" and "rangeEnd"
     */
    public RangeEvent setBundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    /**
     * @param position the sample, counted since the player was last flushed, where the range's audio begins
     */
    public RangeEvent setPosition(int position) {
        this.position = position;
        return this;
    }

    public String getTaskId() {
        return taskId;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public int getPosition() {
        return position;
    }
}
