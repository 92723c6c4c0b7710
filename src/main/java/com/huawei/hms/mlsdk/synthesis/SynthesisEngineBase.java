/*
 * Base for the synthesis engines. It holds the config and the callback, keeps a thread-safe set of
 * stopped task ids, and offers helpers that build events and audio segments and forward them to
 * the callback. Subclasses implement setConfig, startSynthesis and stopAll. The helpers silently
 * drop reports while no callback is set.
 */
package com.huawei.hms.mlsdk.synthesis;

import android.os.Bundle;

import com.huawei.hms.mlsdk.tts.engine.common.EngineConfig;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the online and offline synthesis engines share: their settings, their callback, the tasks
 * stopped, and the events and audio they report.
 */
public abstract class SynthesisEngineBase {
    protected EngineConfig config;

    /**
     * Each helper reads this field without a lock. Reports made before it is set are lost.
     */
    protected EngineCallback listener;

    /**
     * Ids of the tasks stopped; their results are no longer reported.
     */
    protected final Set<String> stoppedTasks = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    public abstract void setConfig(EngineConfig config);

    public abstract void startSynthesis(SynthesisRequest request);

    public abstract void stopAll();

    public void setEngineCallback(EngineCallback callback) {
        this.listener = callback;
    }

    /**
     * Only reads stoppedTasks; subclasses fill it. The concurrent set lets this check run while
     * another thread adds an id.
     */
    protected boolean isStopped(String taskId) {
        return stoppedTasks.contains(taskId);
    }

    /**
     * @param eventId 0 audio starts, 1 audio ends, 2 a text range starts
     */
    protected void sendEvent(String taskId, int eventId, Bundle bundle) {
        // With no callback set, the event is dropped without error.
        if (listener != null) {
            listener.onEvent(taskId, eventId, bundle);
        }
    }

    /**
     * Reports a piece of the request's audio.
     *
     * @param streamType 2 for 16-bit PCM, else the codec of the data
     * @param rangeStart start of the text the audio speaks
     * @param rangeEnd end of the text the audio speaks
     * @param index the piece's place in the task's audio
     */
    protected void sendAudio(SynthesisRequest request, byte[] audio, int streamType, int rangeStart, int rangeEnd,
            int index) {
        // Returns before building anything, so no segment is created when no callback is set.
        if (listener == null) {
            return;
        }
        // The segment carries no start, range or end flag and has end code 0, so it is plain
        // audio. The request's playExternal flag becomes its local-only mark.
        AudioSegment segment = new AudioSegment.AudioSegmentBuilder()
                .setTaskId(request.getTaskId())
                .setAudioData(audio)
                .setStreamType(streamType)
                .setRangeStart(rangeStart)
                .setRangeEnd(rangeEnd)
                .setIndex(index)
                .setExternal(request.isPlayExternal())
                .build();
        listener.onSegment(request.getTaskId(), segment);
    }
}
