/*
 * Defines playback of segments: audio is queued with enqueue, start, end and range events arrive
 * through onSegmentEvent, and pause, resume, volume and stopAndFlush control playback. Reports go
 * to the PlayerCallback given to setListener.
 */
package com.huawei.hms.mlsdk.synthesis;

import android.os.Bundle;

/**
 * Plays a task's audio segments and reports to its PlayerCallback.
 */
public interface Player {
    void pause();

    void resume();

    /**
     * Stops playing and drops every queued segment.
     */
    void stopAndFlush();

    /**
     * @param volumeProgress gain in millibels
     */
    void setVolume(int volumeProgress);

    void setListener(PlayerCallback listener);

    void enqueue(AudioSegment segment);

    /**
     * @param event 0 a task's audio starts, 1 it ends, 2 a text range starts ("rangeStart", "rangeEnd")
     */
    void onSegmentEvent(int event, String taskId, Bundle bundle);

    void destroy();
}
