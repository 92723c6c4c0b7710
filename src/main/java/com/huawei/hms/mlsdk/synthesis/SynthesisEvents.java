/*
 * Times how long each synthesis task waits between being queued and its first event, and writes
 * every event to the debug log with that wait, its bundle and the app's package name. All tasks
 * share the one instance; startTask stamps a task and the next postEvent for it takes the stamp
 * out.
 */
package com.huawei.hms.mlsdk.synthesis;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Usage events of speech synthesis (tasks queued, synthesis started), kept to the local log.
 */
public final class SynthesisEvents {
    private static final String TAG = "SynthesisEvents";

    private static final SynthesisEvents INSTANCE = new SynthesisEvents();

    private final Map<String, Long> taskStarts = new ConcurrentHashMap<>();

    private Context context;

    private SynthesisEvents() {
    }

    public static SynthesisEvents getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        this.context = context;
    }

    /**
     * A task was queued.
     */
    public void startTask(String taskId) {
        // A second startTask for the same id replaces the earlier stamp.
        taskStarts.put(taskId, SystemClock.elapsedRealtime());
    }

    /**
     * @param eventId 0 when the task's synthesis starts
     */
    public void postEvent(String taskId, int eventId, Bundle bundle) {
        // Removing the stamp means only the first event after startTask shows a real wait, and
        // later ones log 0; e.g. a task queued at 1000 ms with its event at 1250 ms logs 250 ms.
        Long start = taskStarts.remove(taskId);
        Logger.debug(TAG, LogMessageBuilder.begin("event ").append(eventId).append(" task ").append(taskId)
                .append(" queued ").append(start == null ? 0 : SystemClock.elapsedRealtime() - start)
                .append(" ms ").append(bundle).append(context == null ? "" : " app " + context.getPackageName())
                .toString());
    }

    public synchronized void release() {
        // Also drops the stamps of tasks that never posted an event.
        taskStarts.clear();
        context = null;
    }
}
