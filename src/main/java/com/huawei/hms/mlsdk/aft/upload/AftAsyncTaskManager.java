/*
 * Runs short-audio recognition and long-task result fetching as jobs on one shared worker thread,
 * and reports each outcome to the listener under a task id. recognize hands back a fresh id at
 * once and queues a job. That job reads the whole audio from the URI, checks its first audio track
 * and duration, builds the audio config and calls the cloud client. getLongResult first checks the
 * stored upload record. Both paths end in deliver, where checkResponse turns every failing reply
 * into one onError call, and only a success with a result reaches onResult.
 */
package com.huawei.hms.mlsdk.aft.upload;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.hms.mlsdk.aft.AftErrorsMessage;
import com.huawei.hms.mlsdk.aft.cloud.MLRemoteAftListener;
import com.huawei.hms.mlsdk.aft.cloud.MLRemoteAftSetting;
import com.huawei.hms.mlsdk.aft.cloud.bo.AftResponse;
import com.huawei.hms.mlsdk.aft.cloud.bo.AftResultResponse;
import com.huawei.hms.mlsdk.aft.cloud.bo.AudioConfig;
import com.huawei.hms.mlsdk.aft.cloud.bo.LongAftUploadRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Short recognitions and long results, run one after another on a worker thread and reported to
 * the listener there.
 */
public class AftAsyncTaskManager {
    private static final String TAG = "AftAsyncTaskManager";

    /**
     * Short audio is at most one minute long.
     */
    private static final long MAX_SHORT_AUDIO_SECONDS = 60L;

    /**
     * The executor is static, so every manager shares this one thread: jobs from all instances run
     * one after another in submission order, and all callbacks arrive on it.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Context context;

    /**
     * Volatile because it is set on the caller's thread and read on the worker thread; while it is
     * null, results and errors are dropped.
     */
    private volatile MLRemoteAftListener listener;

    public AftAsyncTaskManager(Context context) {
        // Only the application context is kept, because queued jobs use it later to open the audio
        // through the content resolver.
        this.context = context.getApplicationContext();
    }

    public void setListener(MLRemoteAftListener listener) {
        this.listener = listener;
    }

    /**
     * Transcribes a short audio file.
     *
     * @return the task id the result or error is reported under
     */
    public String recognize(final Uri uri, final MLRemoteAftSetting setting) {
        // The id is made before queuing, so the caller holds it before any result or error is
        // reported under it.
        final String taskId = FileUtils.generateUniqueId();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                recognizeShort(taskId, uri, setting);
            }
        });
        return taskId;
    }

    /**
     * Gets the transcript of a long task once its upload is verified.
     *
     * @param taskNum the task number longRecognize returned
     */
    public void getLongResult(final String taskNum) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // An unknown task number and a record without a cloud task id both end in the same
                // error.
                UploadRecord record = UploadRecordDao.findByTaskNum(taskNum);
                if (record == null || TextUtils.isEmpty(record.getTaskId())) {
                    onError(taskNum, 11110, AftErrorsMessage.getErrorMessage(11110));
                    return;
                }
                // status 3 is set once the service has verified the upload
                if (record.getStatus() < 3) {
                    onError(taskNum, 11109, AftErrorsMessage.getErrorMessage(11109));
                    return;
                }
                LongAftUploadRequest request = new LongAftUploadRequest();
                request.setTaskId(record.getTaskId());
                deliver(taskNum, AftCloudClient.getInstance().getLongResult(request));
            }
        });
    }

    private void recognizeShort(String taskId, Uri uri, MLRemoteAftSetting setting) {
        byte[] audio;
        // The whole file is read into memory. A null stream, an I/O failure or a denied permission
        // all report the same error and stop the job.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("no stream");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            audio = out.toByteArray();
        } catch (IOException | SecurityException e) {
            AftLogger.error(TAG, "short audio unreadable: " + e.getMessage());
            onError(taskId, 11105, AftErrorsMessage.getErrorMessage(11105));
            return;
        }
        // The track is probed apart from the bytes: index 0 is the status, 1 the duration in
        // microseconds, 2 the sample rate and 3 the encoding.
        String[] fileProp = FileUtils.getFileProp(context, uri);
        if ("-1".equals(fileProp[0])) {
            onError(taskId, 11101, AftErrorsMessage.getErrorMessage(11101));
            return;
        }
        long durationUs = Long.parseLong(fileProp[1]);
        // The duration is rounded up to whole seconds. 60,000,000 us gives 60 and passes;
        // 60,000,001 us gives (60,000,001 + 999,999) / 1,000,000 = 61 and is rejected.
        if ((durationUs + 999999L) / 1000000L > MAX_SHORT_AUDIO_SECONDS) {
            onError(taskId, 11104, AftErrorsMessage.getErrorMessage(11104));
            return;
        }
        AudioConfig config = new AudioConfig();
        config.setEncoding(fileProp[3]);
        config.setSampleRate(Integer.parseInt(fileProp[2]));
        config.setLanguageCode(setting.getLanguageCode());
        // Word time offsets are requested when either the word flag or the general time-offset
        // flag of the setting is on.
        config.setEnableWordTimeOffset(setting.isWordTimeOffsetEnabled() || setting.isTimeOffsetEnabled());
        config.setEnableSentenceTimeOffset(setting.isSentenceTimeOffsetEnabled());
        config.setEnablePunctuation(setting.isPunctuationEnabled());
        deliver(taskId, AftCloudClient.getInstance().shortRecognize(config, audio));
    }

    /**
     * onResult is called with a null third argument, and only after the reply passed checkResponse
     * and carries a non-null result.
     */
    private void deliver(String taskId, AftResultResponse response) {
        if (!checkResponse(taskId, response)) {
            return;
        }
        if (response.getResult() == null) {
            onError(taskId, 11113, AftErrorsMessage.getErrorMessage(11113));
            return;
        }
        // The listener is read once into a local, so the null check and the call see the same
        // listener even if setListener runs meanwhile.
        MLRemoteAftListener current = listener;
        if (current != null) {
            current.onResult(taskId, response.getResult(), null);
        }
    }

    /**
     * Maps the return code as the upload works do; reports the error and returns false unless the
     * reply is a success.
     */
    private boolean checkResponse(String taskId, AftResponse response) {
        if (response == null) {
            onError(taskId, 11108, AftErrorsMessage.getErrorMessage(11108));
            return false;
        }
        String code = response.getRetCode();
        if ("-1".equals(code)) {
            onError(taskId, 11106, AftErrorsMessage.getErrorMessage(11106));
            return false;
        }
        // Codes are told apart by length. Three-character codes are the HTTP statuses that
        // AftCloudClient puts into non-200 replies; four-character codes come from the service
        // body.
        if (code != null && code.length() == 3) {
            if ("401".equals(code)) {
                onError(taskId, 11119, AftErrorsMessage.getErrorMessage(11119));
            } else {
                onError(taskId, 11108, response.getRetMsg());
            }
            return false;
        }
        if (code != null && code.length() == 4) {
            // Two service codes share one error. Any other four-character code falls to the
            // generic error, always with the service's own message.
            if ("3022".equals(code) || "4005".equals(code)) {
                onError(taskId, 11122, response.getRetMsg());
            } else if ("4006".equals(code)) {
                onError(taskId, 11123, response.getRetMsg());
            } else if ("4007".equals(code)) {
                onError(taskId, 11124, response.getRetMsg());
            } else {
                onError(taskId, 11113, response.getRetMsg());
            }
            return false;
        }
        // Everything else passes, including a null code and codes of other lengths such as "0".
        return true;
    }

    private void onError(String taskId, int errorCode, String message) {
        MLRemoteAftListener current = listener;
        if (current != null) {
            current.onError(taskId, errorCode, message);
        }
    }
}
