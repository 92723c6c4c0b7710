package com.huawei.hms.mlsdk.aft.cloud;

/**
 * Callbacks of audio file transcription. Long tasks report on their work thread, short tasks and
 * long results on the engine's worker thread.
 */
public interface MLRemoteAftListener {
    /**
     * The transcript of a short task, or of a long task asked for with getLongAftResult.
     *
     * @param taskId the id returned by shortRecognize or longRecognize
     * @param result the transcript
     * @param ext    extra information, may be null
     */
    void onResult(String taskId, MLRemoteAftResult result, Object ext);

    /**
     * @param taskId    the task id, empty when the call had no valid task
     * @param errorCode an error code, see AftErrorsMessage
     * @param message   the error message
     */
    void onError(String taskId, int errorCode, String message);

    /**
     * A long task's file is checked, copied and split: startTask uploads it.
     */
    void onInitComplete(String taskId, Object ext);

    /**
     * @param progress percent of the blocks uploaded, 100 after the last block
     */
    void onUploadProgress(String taskId, double progress, Object ext);

    /**
     * @param eventId 1 uploaded and verified, 2 paused, 3 destroyed
     */
    void onEvent(String taskId, int eventId, Object ext);
}
