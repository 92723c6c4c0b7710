/*
 * Starts a long transcription task on the server for the file ConvertWork copied. It sends the
 * file length, audio length, SHA-256 content hash and an audio config built from AftSession, then
 * sorts the response code into success or one of several listener errors. On success it stores the
 * server task id, block size and secret key in AftSession. It also fills the same values, with an
 * expiry time, into the upload record found by task number. Failures remove the task and return
 * -1, and resumed tasks are skipped.
 */
package com.huawei.hms.mlsdk.aft.upload;

import android.text.TextUtils;

import com.huawei.hms.mlsdk.aft.AftErrorsMessage;
import com.huawei.hms.mlsdk.aft.cloud.bo.AudioConfig;
import com.huawei.hms.mlsdk.aft.cloud.bo.LongAftStartRequest;
import com.huawei.hms.mlsdk.aft.cloud.bo.LongAftStartResponse;
import com.huawei.hms.mlsdk.aft.cloud.bo.LongAftStartResult;

import java.io.File;

/**
 * Work2: 获取TaskId
 *
 * 获取taskId任务，
 */
public class GetTaskIdWork extends AftWork {
    /**
     * Set from the session's local file path on each doWork call, and used for both the request
     * and the stored length.
     */
    private File contentFile;
    /**
     * Hashed once per call, so the request and the saved record carry the same value.
     */
    private String contentHash;

    @Override
    protected int doWork() {
        AftLogger.info("GetTaskIdWork", "work: ");
        if (AftSession.isResumedTask()) {
            return 0;
        }
        contentFile = new File(AftSession.getLocalFilePath());
        // Get task information
        int ret;
        long pcmLength = AftSession.getAudioLength();
        LongAftStartRequest requestInfo = new LongAftStartRequest();
        requestInfo.setContentLength(contentFile.length());
        requestInfo.setAudioLength( pcmLength);
        contentHash = FileHashUtils.getFileHash(contentFile, FileHashUtils.HashAlgorithm.SHA256);
        requestInfo.setContentHash(contentHash);

        AudioConfig config = new AudioConfig();
        config.setEncoding(AftSession.getEncoding());
        config.setSampleRate(AftSession.getSampleRate());
        config.setLanguageCode(AftSession.getConfig().getLanguageCode());
        // Word time offsets are requested when either the word or the general time-offset option
        // is on. In the else branch the value passed is false.
        if (AftSession.getConfig().isWordTimeOffsetEnabled() || AftSession.getConfig().isTimeOffsetEnabled()) {
            config.setEnableWordTimeOffset(true);
        } else {
            config.setEnableWordTimeOffset(AftSession.getConfig().isWordTimeOffsetEnabled());
        }
        config.setEnableSentenceTimeOffset(AftSession.getConfig().isSentenceTimeOffsetEnabled());
        config.setEnablePunctuation(AftSession.getConfig().isPunctuationEnabled());
        requestInfo.setConfig(config);
        // 长语音转写开始请求
        LongAftStartResponse response = AftCloudClient.getInstance().startLongAft(requestInfo);
        //判断请求成功失败
        if (response == null) {
            if (listener != null) {
                listener.onError(AftSession.getTaskNum(), 11108, AftErrorsMessage.getErrorMessage(11108));
            }
            AftLogger.error("GetTaskIdWork", "checkResponse error: response is null");
            removeTask(AftSession.getTaskNum());
            ret = -1;
        } else if ("-1".equals(response.getRetCode())) {
            AftLogger.error("GetTaskIdWork", "checkResponse error: header invalidate ");
            if (listener != null) {
                listener.onError(AftSession.getTaskNum(), 11106, AftErrorsMessage.getErrorMessage(11106));
            }
            removeTask(AftSession.getTaskNum());
            ret = -1;
        } else if (response.getRetCode() != null && response.getRetCode().length() == 3) {
            AftLogger.error("GetTaskIdWork", "checkResponse error: net connect failed ");
            if (listener != null) {
                if ("401".equals(response.getRetCode())) {
                    listener.onError(AftSession.getTaskNum(), 11119, AftErrorsMessage.getErrorMessage(11119));
                } else {
                    listener.onError(AftSession.getTaskNum(), 11108, response.getRetMsg());
                }
            }
            removeTask(AftSession.getTaskNum());
            ret = -1;
        } else if (response.getRetCode() == null || response.getRetCode().length() != 4) {
            AftLogger.info("GetTaskIdWork", StringBuilderUtils.newBuilder("long start response code is : ")
                    .append(response.getRetCode()).toString());
            ret = 0;
        } else {
            AftLogger.error("GetTaskIdWork",
                    StringBuilderUtils.newBuilder("checkResponse error: connect service failed retCode: ")
                            .append(response.getRetCode()).append(" Msg: ").append(response.getRetMsg()).toString());
            if (listener != null) {
                // Among four-character codes, "3022" and "4005" map to 11122, "4006" to 11123 and
                // "4007" to 11124. Every other four-character code maps to 11113.
                if (TextUtils.equals("3022", response.getRetCode()) || TextUtils.equals("4005", response.getRetCode())) {
                    listener.onError(AftSession.getTaskNum(), 11122, response.getRetMsg());
                } else if (TextUtils.equals("4006", response.getRetCode())) {
                    listener.onError(AftSession.getTaskNum(), 11123, response.getRetMsg());
                } else if (TextUtils.equals("4007", response.getRetCode())) {
                    listener.onError(AftSession.getTaskNum(), 11124, response.getRetMsg());
                } else {
                    listener.onError(AftSession.getTaskNum(), 11113, response.getRetMsg());
                }
            }
            removeTask(AftSession.getTaskNum());
            ret = -1;
        }
        if (ret != 0) {
            return ret;
        }
        // Get secretKeyInfo and some other info
        LongAftStartResult result = response.getResult();
        // A success code with no result body is still treated as a failure.
        if (result == null) {
            if (listener != null) {
                listener.onError(AftSession.getTaskNum(), 11113,
                        AftErrorsMessage.getErrorMessage(11113));
            }
            removeTask(AftSession.getTaskNum());
            return -1;
        } else {
            // The session is updated even when no record is found below. The method then returns 0
            // without persisting anything.
            AftSession.setTaskId(result.getTaskId());
            AftSession.setBlockSize(result.getBlockSize());
            AftSession.setSecretKey(result.getSecretKey());
            // Store info
            uploadRecord = UploadRecordDao.findByTaskNum(AftSession.getTaskNum());
            if (uploadRecord != null) {
                uploadRecord.setFileLength(contentFile.length());
                uploadRecord.setTaskId(result.getTaskId());
                uploadRecord.setContentHash(contentHash);
                uploadRecord.setSecretKey(result.getSecretKey());
                uploadRecord.setBlockSize(result.getBlockSize());
                uploadRecord.setEncoding(AftSession.getEncoding());
                uploadRecord.setSampleRate(AftSession.getSampleRate());
                // The returned expire time is scaled by 1000 and added to the current time in
                // milliseconds. For example, 3600 becomes now plus 3600000.
                long expireTime = result.getExpireTime() * 1000L + System.currentTimeMillis();
                uploadRecord.setExpireTime(expireTime);
                UploadRecordDao.saveRecord(uploadRecord);
            }
            return ret;
        }
    }
}
