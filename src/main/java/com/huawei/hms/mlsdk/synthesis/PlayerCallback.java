/*
 * Carries the player's reports, each tagged with the task id being played: start, pause, resume,
 * the text range now audible, errors, near drain and stop. For stop, a flag tells a requested stop
 * apart from audio that played out.
 */
package com.huawei.hms.mlsdk.synthesis;

/**
 * Receives what the player reports for the task it plays.
 */
public interface PlayerCallback {
    /**
     * @param externalCall true when a stop was asked for, false when the task's audio was played out
     */
    void onStop(String taskId, boolean externalCall);

    void onPause(String taskId);

    void onResume(String taskId);

    void onStart(String taskId);

    /**
     * The text range whose audio is being played.
     */
    void onRangeStart(String taskId, int rangeStart, int rangeEnd);

    void onError(String taskId, int errorCode, String errorMsg);

    /**
     * Little or nothing of the queued audio is left to play.
     */
    void onDrained(String taskId);
}
