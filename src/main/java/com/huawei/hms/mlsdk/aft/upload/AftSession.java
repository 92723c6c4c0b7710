/*
 * Lets the works of one thread reach the task they run through static calls, with no session
 * object passed around. bind stores a new session in a ThreadLocal, so it must run on a thread
 * before any accessor is used there; otherwise the accessor throws IllegalStateException. Most
 * accessors pass through to the bound UploadParams under its other field names, so those values
 * live on in the params. workDir and sampleRate live only in the session.
 */
package com.huawei.hms.mlsdk.aft.upload;

import com.huawei.hms.mlsdk.aft.cloud.MLRemoteAftSetting;

/**
 * The values of the task that the current work thread runs, read and written by its works. A
 * work thread runs one task at a time, held in an UploadParams: the values the later steps read
 * from there are kept there (the local file path as its taskId, the cloud task id as its
 * encryptKey, the secret key as its fileName, the block size as its chunkSize and the audio
 * length as its fileLength, as a resumed task's record is mapped onto it); the others here.
 */
public final class AftSession {
    /**
     * Each thread sees only its own session. Nothing here removes it; a later bind replaces it.
     */
    private static final ThreadLocal<AftSession> CURRENT = new ThreadLocal<>();

    private final UploadParams params;

    private final boolean resumed;

    private String workDir;

    private int sampleRate;

    private AftSession(UploadParams params, boolean resumed) {
        this.params = params;
        this.resumed = resumed;
    }

    /**
     * Makes params the task of this thread.
     *
     * @param resumed true for a stored task that is resumed
     */
    static void bind(UploadParams params, boolean resumed) {
        // A fresh session is made each time, so workDir and sampleRate start as null and 0 while
        // the params keep what they held.
        CURRENT.set(new AftSession(params, resumed));
    }

    private static AftSession current() {
        AftSession session = CURRENT.get();
        if (session == null) {
            // Fails loudly instead of returning defaults when a work runs on a thread that was
            // never bound.
            throw new IllegalStateException("no task on this thread");
        }
        return session;
    }

    public static boolean isResumedTask() {
        return current().resumed;
    }

    public static String getUri() {
        return current().params.getUri();
    }

    public static String getTaskNum() {
        // The task number is stored as the params' path.
        return current().params.getPath();
    }

    public static MLRemoteAftSetting getConfig() {
        return current().params.getSetting();
    }

    public static String getWorkDir() {
        return current().workDir;
    }

    public static void setWorkDir(String workDir) {
        current().workDir = workDir;
    }

    public static int getSampleRate() {
        return current().sampleRate;
    }

    public static void setSampleRate(int sampleRate) {
        current().sampleRate = sampleRate;
    }

    public static String getEncoding() {
        return current().params.getEncoding();
    }

    public static void setEncoding(String encoding) {
        current().params.setEncoding(encoding);
    }

    public static long getAudioLength() {
        return current().params.getFileLength();
    }

    public static void setAudioLength(long audioLength) {
        current().params.setFileLength(audioLength);
    }

    public static String getLocalFilePath() {
        return current().params.getTaskId();
    }

    public static void setLocalFilePath(String localFilePath) {
        current().params.setTaskId(localFilePath);
    }

    /**
     * @param taskId the task's id in the cloud service
     */
    public static void setTaskId(String taskId) {
        current().params.setEncryptKey(taskId);
    }

    public static void setSecretKey(String secretKey) {
        current().params.setFileName(secretKey);
    }

    public static void setBlockSize(int blockSize) {
        current().params.setChunkSize(blockSize);
    }
}
