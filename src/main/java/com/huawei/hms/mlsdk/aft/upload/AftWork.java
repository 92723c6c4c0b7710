/*
 * Base class for the steps of a long upload: it holds the task's params, listener and records, and
 * offers cleanup that removes a task's local traces at different depths. A subclass fills params,
 * calls prepare to bind them to its thread, and overrides doWork. Task gives the upload a view of
 * the params under its own names, read live. timeoutTaskCancel sweeps expired records through
 * removeTask.
 */
package com.huawei.hms.mlsdk.aft.upload;

import android.content.Context;

import com.huawei.hms.mlsdk.aft.cloud.MLRemoteAftListener;
import com.huawei.hms.mlsdk.common.MLApplication;

import java.io.File;

/**
 * Base of the upload works: the task's listener, params and records, and the cleanup of a task's
 * local data. The work directory of a task is named after its task number under the app files
 * directory.
 */
public class AftWork {
    protected MLRemoteAftListener listener;

    protected UploadParams params;

    protected Context context;

    protected UploadRecord record;

    protected UploadRecord uploadRecord;

    /**
     * The params as the upload sees them.
     */
    protected final Task task = new Task();

    public AftWork() {
        // The context comes from the ML application when the work is constructed, not from a
        // caller.
        context = MLApplication.getInstance().getAppContext();
    }

    /**
     * A work with nothing of its own to do succeeds.
     *
     * @return 0 on success, -1 on failure
     */
    protected int doWork() {
        return 0;
    }

    /**
     * Makes params the task of this thread, as a stored task that is resumed.
     */
    protected void prepare() {
        AftSession.bind(params, true);
    }

    /**
     * Removes the tasks whose records have expired.
     */
    protected void timeoutTaskCancel() {
        // Null entries and records without a task number are skipped, since no directory or blocks
        // could be found for them.
        for (UploadRecord expired : UploadRecordDao.listExpired()) {
            if (expired != null && expired.getTaskNum() != null) {
                AftLogger.info("AftWork", "remove expired task");
                removeTask(expired.getTaskNum());
            }
        }
    }

    /**
     * Removes all a task left: its work directory, its blocks and its record.
     */
    protected void removeTask(String taskNum) {
        // Local files and blocks are removed first, then the record, so nothing of the task
        // remains.
        handleFailure(taskNum);
        UploadRecordDao.deleteByTaskNum(taskNum);
    }

    /**
     * A conversion that did not finish: removes the task's work directory with its copy.
     */
    protected void cancelWork(String taskNum) {
        // The task's blocks and record stay in place; only the directory is removed.
        FileUtils.deleteFile(workDirOf(taskNum));
    }

    /**
     * A split that failed: removes the task's blocks and its work directory; the record stays, not
     * prepared.
     */
    protected void handleFailure(String taskNum) {
        SplitBlockDao.deleteByTaskNum(taskNum);
        FileUtils.deleteFile(workDirOf(taskNum));
    }

    private File workDirOf(String taskNum) {
        // For example, task number "abc" maps to <filesDir>/abc, the same directory every cleanup
        // here deletes.
        return new File(context.getFilesDir().getAbsolutePath() + File.separator + taskNum);
    }

    /**
     * The params under the names the upload reads: the task number, the cloud task id (kept as
     * encryptKey), the secret key (kept as fileName), the block count (kept as threadCount), the
     * pause flag (kept as resumable) and the retry flag (kept as encrypted, set after a failed
     * verification).
     */
    protected class Task {
        public String getTaskId() {
            return params.getPath();
        }

        public String getServerTaskId() {
            return params.getEncryptKey();
        }

        public String getEncryptKey() {
            return params.getFileName();
        }

        public int getBlockCount() {
            return params.getThreadCount();
        }

        public boolean isPause() {
            return params.isResumable();
        }

        public boolean isRetry() {
            return params.isEncrypted();
        }

        public void setRetry(boolean retry) {
            params.setEncrypted(retry);
        }

        public int getRetryCount() {
            return params.getRetryCount();
        }

        public void setRetryCount(int retryCount) {
            params.setRetryCount(retryCount);
        }
    }
}
