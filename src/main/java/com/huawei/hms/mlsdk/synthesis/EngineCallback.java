/*
 * Lets an engine report each task's progress: start, audio pieces, events, warnings or errors, and
 * end. Every call carries the task id, so one callback can serve several tasks.
 * SynthesisEngineBase calls onEvent and onSegment only when a callback is set.
 */
package com.huawei.hms.mlsdk.synthesis;

import android.os.Bundle;

/**
 * Receives what a synthesis engine reports for each task.
 */
public interface EngineCallback {
    /**
     * The engine took the task.
     */
    void onStart(String taskId);

    /**
     * A piece of synthesized audio.
     */
    void onSegment(String taskId, AudioSegment audioSegment);

    /**
     * An event: 0 audio starts, 1 audio ends ("interrupted"), 2 a text range starts ("startIndex",
     * "endIndex"); each bundle also carries "playExter".
     */
    void onEvent(String taskId, int eventId, Bundle bundle);

    void onWarning(String taskId, int warnId, String warnMsg);

    void onError(String taskId, int errorCode, String errorMsg);

    /**
     * The engine is done with the task.
     */
    void onEnd(String taskId);
}
