/*
 * Runs the audio upload pipeline as a state machine on one Looper thread: each step does its work,
 * then posts the next message code to this same handler. A new content message (2) checks the
 * language, then converts the audio (4), requests a task id (5) and splits the file (6), ending
 * with onInitComplete. A resume message (10) reloads a stored record and starts the upload (7) and
 * verification (8) loop. All steps share currentTask and the busy flag, which allows one task at a
 * time, and stop chaining once the task's resumable or cache-enabled flag is set by cancelTask,
 * abortTask or message 11 or 12.
 */
package com.huawei.hms.mlsdk.aft.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.hms.mlsdk.aft.AftErrorsMessage;
import com.huawei.hms.mlsdk.aft.cloud.MLRemoteAftListener;
import com.huawei.hms.mlsdk.aft.cloud.MLRemoteAftSetting;
import com.huawei.hms.mlsdk.aft.cloud.bo.LongAftBlockUploadResult;
import com.huawei.hms.mlsdk.aft.cloud.bo.LongAftUploadRequest;
import com.huawei.hms.mlsdk.aft.cloud.bo.LongAftUploadResponse;
import com.huawei.hms.mlsdk.aft.cloud.bo.LongAftUploadResult;
import com.huawei.hms.mlsdk.aft.cloud.bo.LongContent;

import java.io.File;
import java.util.List;

public class UploadWorkHandler extends Handler {

    /**
     * Receives errors, init completion and events (1 on verified upload, 3 on destroy); every call
     * is guarded by a null check.
     */
    private MLRemoteAftListener listener;

    /**
     * Parameters of the task in progress; replaced by messages 2, 10 and 12 and read by every
     * step.
     */
    private UploadParams currentTask;

    /**
     * Cleared only by message 14; after that every message is ignored.
     */
    private boolean running = true;

    /**
     * Set when a task starts (2 or 10) and cleared when a step ends the chain; a second start
     * while it is set is rejected with 11107.
     */
    private boolean busy = false;

    private UploadCallback uploadCallback;

    /**
     * Passed to uploadCallback when verification succeeds; it is only set from outside through
     * setFilePath.
     */
    private String filePath = "";

    public void setListener(MLRemoteAftListener listener) {
        this.listener = listener;
    }

    /**
     * Stores a new record for the given task number that expires 172800000 ms, that is 48 hours,
     * after now.
     */
    public void saveTask(String message){
        String taskNum = message;
        UploadRecord uploadRecord = new UploadRecord();
        uploadRecord.setTaskNum(taskNum);
        long time = 172800000L;
        uploadRecord.setExpireTime(System.currentTimeMillis()+time);
        UploadRecordDao.saveRecord(uploadRecord);
    }

    public void cancelTask(String message) {
        String taskNum = message;
        if(currentTask !=null){
            // Matches the argument against the current task's path. Setting resumable stops steps
            // 7 and 8 from posting their next message, but steps 4 to 6 check only the cache flag.
            if(taskNum.equals(currentTask.getPath())){
                currentTask.setResumable(true);
            }
        }
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public void handleMessage(Message msg) {
        // A stopped handler drops every message, including ones queued before message 14.
        if(!running){
            return;
        }
        Message response;
        switch (msg.what){
            // new upload content
            case 2: {
                LongContent aftContent = (LongContent) msg.obj;
                String path = aftContent.getUri();
                String taskNum = aftContent.getTaskId();
                MLRemoteAftSetting setting = aftContent.getSetting();
                // The new content is refused, not queued, while another task is running.
                if (busy) {
                    if (listener != null) {
                        listener.onError(taskNum, 11107, AftErrorsMessage.getErrorMessage(11107));
                    }
                    return;
                }
                busy = true;
                // Only the language codes "zh" and "en-US" are accepted; any other, including
                // null, releases busy and reports 11102.
                if (!("zh".equals(setting.getLanguageCode()) || "en-US".equals(setting.getLanguageCode()))) {
                    busy = false;
                    if (listener != null) {
                        listener.onError(taskNum, 11102, AftErrorsMessage.getErrorMessage(11102));
                    }
                    return;
                }
                currentTask = new UploadParams(path, taskNum, setting);
                AftSession.bind(currentTask, false);
                // The new task starts unpaused; message 4 runs after this call returns, on the
                // same thread.
                currentTask.setResumable(false);
                response = Message.obtain();
                response.what = 4;
                sendMessage(response);

                break;
            }
            // convert the audio into a local file
            case 4:

                ConvertWork convertWork = new ConvertWork();
                convertWork.listener = listener;
                convertWork.params =currentTask;
                int createMp3WorkRet = convertWork.doWork();
                // A non-zero result or a set cache flag ends the chain: the conversion is
                // cancelled for this path and busy is released.
                if (createMp3WorkRet == 0 && !currentTask.isCacheEnabled()) {
                    response = Message.obtain();
                    response.what = 5;
                    sendMessage(response);
                } else {
                    convertWork.cancelWork(currentTask.getPath());
                    busy = false;
                }

                break;
            // request a task id
            case 5:
                GetTaskIdWork getTaskIdWork = new GetTaskIdWork();
                getTaskIdWork.listener = listener;
                getTaskIdWork.params =currentTask;
                int getTaskIdRet = getTaskIdWork.doWork();
                // Same rule as conversion, but a failure here only releases busy.
                if (getTaskIdRet == 0 && !currentTask.isCacheEnabled()) {
                    response = Message.obtain();
                    response.what = 6;
                    sendMessage(response);
                } else {
                    busy = false;
                }
                break;
            // split the file into blocks
            case 6:

                FileSplitTask fileSplitTask = new FileSplitTask();
                fileSplitTask.listener = listener;
                fileSplitTask.params =currentTask;
                int splitWorkRet = fileSplitTask.splitFile();

                // Init ends here on both outcomes. In this handler message 7 is posted only by 10
                // and 8, so uploading starts with a resume request.
                if (splitWorkRet == 0 && !currentTask.isCacheEnabled()) {
                    if (listener != null) {
                        listener.onInitComplete(currentTask.getPath(), "");
                    }
                    busy = false;
                } else {
                    busy = false;
                }

                break;
            // upload the blocks
            case 7:
                UploadWork uploadWork = new UploadWork();
                uploadWork.listener = listener;
                uploadWork.params =currentTask;
                int uploadWorkRet = uploadWork.work();
                // Success moves on to verification unless the task was paused during the upload.
                if (uploadWorkRet == 0 && !currentTask.isResumable()) {
                    response = Message.obtain();
                    response.what = 8;
                    sendMessage(response);
                } else {
                    busy = false;
                }

                break;
            // Pause request: marks the current task resumable so the upload loop stops at its next
            // check.
            case 11:
                if (currentTask != null) {
                    currentTask.setResumable(true);
                }
                break;
            // verify the upload with the service
            case 8:

                // -1 means failed or paused, 0 verified, -2 some blocks must be uploaded again.
                int endRet = -1;
                AftWork endWork = new PendingWork();
                endWork.listener = listener;
                endWork.params =currentTask;
                AftLogger.info("EndAllWork","work: ");
                // If the task was paused in the meantime, endRet stays -1 and the success path
                // below does not run.
                if (!endWork.params.isResumable()) {
                    endRet = 0;
                    LongAftUploadRequest longUploadRequest = new LongAftUploadRequest();

                    longUploadRequest.setTaskId(endWork.params.getEncryptKey());
                    LongAftUploadResponse response1 = AftCloudClient.getInstance().sendRequest(longUploadRequest);
                    // Return codes are classified by shape: "-1" gives 11106, a three-character
                    // code is a network failure (401 gives 11119), a four-character code is a
                    // service error, and any other length or null counts as success. For example
                    // "0" passes, while "4006" reports 11123.
                    if (response1 == null) {
                        endRet = -1;
                        AftLogger.error("EndAllWork", "checkResponse error: response is null");
                        if (endWork.listener != null) {
                            endWork.listener.onError(endWork.params.getPath(), 11108, AftErrorsMessage.getErrorMessage(11108));
                        }
                    } else if ("-1".equals(response1.getRetCode())) {
                        endRet = -1;
                        AftLogger.error("EndAllWork", "checkResponse error: header invalidate ");
                        if (endWork.listener != null) {
                            endWork.listener.onError(endWork.params.getPath(), 11106, AftErrorsMessage.getErrorMessage(11106));
                        }
                    } else if (response1.getRetCode() != null && response1.getRetCode().length() == 3) {
                        endRet = -1;
                        AftLogger.error("EndAllWork", "checkResponse error: net connect failed ");
                        if (endWork.listener != null) {
                            if ("401".equals(response1.getRetCode())) {
                                endWork.listener.onError(endWork.params.getPath(), 11119, AftErrorsMessage.getErrorMessage(11119));
                            } else {
                                endWork.listener.onError(endWork.params.getPath(), 11108, response1.getRetMsg());
                            }
                        }
                    } else if (response1.getRetCode() == null || response1.getRetCode().length() != 4) {
                        AftLogger.info("EndAllWork", "long upload response code is : " + response1.getRetCode());
                    } else {
                        endRet = -1;
                        AftLogger.error("EndAllWork", "checkResponse error: connect service failed retCode: " + response1.getRetCode() + " Msg: " + response1.getRetMsg());
                        if (endWork.listener != null) {
                            // "3022" and "4005" both map to 11122; unlisted four-character codes
                            // fall back to 11113 with the server message.
                            if (TextUtils.equals("3022", response1.getRetCode()) || TextUtils.equals("4005", response1.getRetCode())) {
                                endWork.listener.onError(endWork.params.getPath(), 11122, response1.getRetMsg());
                            } else if (TextUtils.equals("4006", response1.getRetCode())) {
                                endWork.listener.onError(endWork.params.getPath(), 11123, response1.getRetMsg());
                            } else if (TextUtils.equals("4007", response1.getRetCode())) {
                                endWork.listener.onError(endWork.params.getPath(), 11124, response1.getRetMsg());
                            } else {
                                endWork.listener.onError(endWork.params.getPath(), 11113, response1.getRetMsg());
                            }
                        }
                    }

                    if (endRet == 0) {

                        LongAftUploadResult result = response1.getResult();

                        if (result == null) {
                            endRet = -1;
                            if (endWork.listener != null) {
                                endWork.listener.onError(endWork.params.getPath(), 11113, AftErrorsMessage.getErrorMessage(11113));
                            }
                        } else {
                            boolean isSucc = result.getVerifyResult();
                            AftLogger.info("EndAllWork", "getVerifyResult result: " + isSucc);
                            // Verification failed: the service lists blocks to reset, and an empty
                            // or missing list is reported as an error instead of a retry.
                            if (!isSucc) {
                                endRet = -2;
                                List<LongAftBlockUploadResult> longAftBlockUploadResults = result.getBlockResults();
                                if (longAftBlockUploadResults == null || longAftBlockUploadResults.isEmpty()) {
                                    endRet = -1;
                                    AftLogger.error("EndAllWork", "blockResults null or empty ");
                                    if (endWork.listener != null) {
                                        endWork.listener.onError(endWork.params.getPath(), 11113, AftErrorsMessage.getErrorMessage(11113));
                                    }

                                } else {
                                    // reset the failed blocks so they are uploaded again
                                    for (LongAftBlockUploadResult blockUploadResult : longAftBlockUploadResults) {
                                        // Blocks unknown to the local database are skipped; the
                                        // others get status 0 before the -2 result posts message 7
                                        // again.
                                        SplitBlock splitBlock = SplitBlockDao.findByBlockId(blockUploadResult.getBlockId());
                                        if (splitBlock != null) {
                                            splitBlock.setStatus(0);
                                            SplitBlockDao.saveOrUpdateBlock(splitBlock);
                                        }
                                    }
                                    endWork.params.setEncrypted(true);
                                }
                            } else {
                                // Success: the stored record is marked status 3, which a later
                                // resume (message 10) rejects with 11114, and the block rows and
                                // the local file under filesDir named by the path are removed.
                                endWork.record = UploadRecordDao.findByTaskNum(endWork.params.getPath());
                                if (endWork.record != null) {
                                    endWork.record.setStatus(3);
                                    UploadRecordDao.saveRecord(endWork.record);
                                }

                                SplitBlockDao.deleteByTaskNum(endWork.params.getPath());
                                FileUtils.deleteFile(new File(endWork.context.getFilesDir().getAbsolutePath() + File.separator + endWork.params.getPath()));
                            }
                        }
                    }
                }

                // A partial failure loops back to upload unless paused, so steps 7 and 8 repeat
                // until verification passes or an error ends the task.
                if (endRet == -2 && !this.currentTask.isResumable()) {
                    response = Message.obtain();
                    response.what = 7;
                    sendMessage(response);
                } else {
                    // Every other outcome ends the task; only 0 reports success, to the callback
                    // with filePath and to the listener with event 1.
                    if (endRet == 0) {
                        //结束全部工作
                        if(uploadCallback !=null){
                            uploadCallback.uploadFileSuccess(filePath);
                        }

                        if (listener != null) {
                            listener.onEvent(currentTask.getPath(), 1, "");
                        }
                    }
                    busy = false;
                }

                break;
            // resume a stored task
            case 10:

                String voicePath = (String) msg.obj;
                if (busy) {
                    if (listener != null) {
                        listener.onError(voicePath, 11107, AftErrorsMessage.getErrorMessage(11107));
                    }
                    return;
                }
                busy = true;
                // Resume rebuilds the params from the path alone; the remaining fields come from
                // the stored record below.
                currentTask = new UploadParams(voicePath);
                currentTask.setResumable(false);
                currentTask.setRetryCount(4);

                AftWork applyWork = new FinishedWork();
                applyWork.listener = listener;
                applyWork.params =currentTask;

                AftLogger.info("EndAllWork","work: ");
                if (!applyWork.params.isResumable()) {

                    applyWork.prepare();
                    // The record is looked up with the path as task number, the same key saveTask
                    // and step 8 use.
                    UploadRecord taskRecord = UploadRecordDao.findByTaskNum(applyWork.params.getPath());
                    if (taskRecord == null) {
                        AftLogger.error("EndAllWork", "taskInfoDb null: ");
                        if (applyWork.listener != null) {
                            applyWork.listener.onError(applyWork.params.getPath(), 11110, AftErrorsMessage.getErrorMessage(11110));
                        }

                        busy = false;
                        return;
                    }

                    // Status below 1 is logged as not prepared (11112), 1 or 2 can resume, and 3
                    // or above is logged as already uploaded (11114).
                    if (taskRecord.getStatus() < 1) {
                        AftLogger.info("EndAllWork", "ERR_NOT_PREPARED ");
                        if (applyWork.listener != null) {
                            applyWork.listener.onError(applyWork.params.getPath(), 11112, AftErrorsMessage.getErrorMessage(11112));
                        }

                        busy = false;
                        return;
                    } else if (taskRecord.getStatus() == 2 || taskRecord.getStatus() == 1) {

                        // Copies four stored fields into currentTask; getTaskId goes to the
                        // encrypt key, which step 8 sends as the task id.
                        applyWork.params.setFileName(taskRecord.getSecretKey());
                        applyWork.params.setThreadCount(taskRecord.getSplitCounts());
                        applyWork.params.setEncryptKey(taskRecord.getTaskId());
                        applyWork.params.setFileLength(taskRecord.getAudioLength());
                    } else if (taskRecord.getStatus() >= 3) {
                        AftLogger.info("EndAllWork", "ERR_TASK_UPLOADED ");
                        if (applyWork.listener != null) {
                            applyWork.listener.onError(applyWork.params.getPath(), 11114, AftErrorsMessage.getErrorMessage(11114));
                        }

                        busy = false;
                        return;
                    } else {
                        AftLogger.info("EndAllWork", "taskInfoDb status is :  " + taskRecord.getStatus());

                        busy = false;
                        return;
                    }
                }

                // Starts the upload and verify loop.
                if (!currentTask.isResumable()) {
                    response = Message.obtain();
                    response.what = 7;
                    sendMessage(response);
                } else {
                    busy = false;
                }
                break;

            // destroy a task and its local data
            case 12:

                // Destroy does not check busy, so it runs even while a task is active, and it
                // always releases busy.
                IdleWork dispatchWork = new IdleWork();

                String path = String.valueOf(msg.obj);
                currentTask = new UploadParams(path);
                currentTask.setResumable(true);
                // With both flags set on the new params, any queued step that runs on them next
                // does not chain further.
                currentTask.setCacheEnabled(true);
                dispatchWork.listener = listener;
                dispatchWork.params =currentTask;
                AftLogger.info("DestroyWork","work: ");
                // Removes the local file named by the path under filesDir, then the stored record
                // and block rows, before reporting event 3.
                FileUtils.deleteFile(new File(dispatchWork.context.getFilesDir().getAbsolutePath() + File.separator + dispatchWork.params.getPath()));
                UploadRecordDao.deleteByTaskNum(dispatchWork.params.getPath());
                SplitBlockDao.deleteByTaskNum(dispatchWork.params.getPath());
                busy = false;

                if (listener != null) {
                    listener.onEvent(path, 3, "");
                }

                break;
            case 14:
                // Quitting this thread's Looper lets WorkThread.run return, so no further messages
                // are handled.
                running = false;
                Looper.myLooper().quit();
                break;
            default:
                break;
        }
    }

    public void setUploadCallback(UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Unlike cancelTask, this also sets the cache flag, which stops steps 4 to 6 as well; step 4
     * then calls cancelWork for the path.
     */
    public void abortTask(String message) {
        String path = message;
        if(currentTask!=null) {
            if (path.equals(currentTask.getPath())) {
                currentTask.setResumable(true);
                currentTask.setCacheEnabled(true);
            }
        }
    }

    /**
     * Notified only after a verified upload, with the handler's filePath.
     */
    public interface UploadCallback {
        void uploadFileSuccess(String secretFilePath);
    }
}
