/*
 * Sends text to a cloud speech-synthesis endpoint and passes the returned audio on to the
 * listener. startSynthesis builds a TtsRequest from the shared ttsConfig, registers an HttpClient
 * under the task id in tasks, and queues a SynthesisTask on TaskExecutor. The task posts the JSON,
 * then processResponse walks the binary reply one header at a time through TtsResponseAnalyzer,
 * calling sendAudio and sendEvent for each segment. The tasks map, guarded by its own lock, is
 * shared with stopAll; together with stoppedTasks it decides which path reports onEnd and whether
 * errors still reach the listener.
 */
package com.huawei.hms.mlsdk.synthesis;

import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.mlsdk.tts.engine.common.EngineConfig;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Speech synthesis engine.
 */
public class SpeechSynthesisEngine extends SynthesisEngineBase {
    private static final String TAG = "SynthesisEngine";

    /**
     * Live requests keyed by task id. An entry exists from startSynthesis until either the task
     * finishes or stopAll clears the map, and the finishing task fires onEnd only while its entry
     * is present. A repeated task id replaces the earlier client in the map.
     */
    private final Map<String, HttpClient> tasks = new HashMap<>();

    /**
     * Request-side config sent to the server. It keeps TtsConfig's own defaults until setConfig
     * copies the EngineConfig into it; startSynthesis refreshes only its codec.
     */
    private TtsConfig ttsConfig = new TtsConfig();

    /**
     * Rebuilt on every startSynthesis; each TtsRequest captures the instance current when it was
     * built.
     */
    private TtsInput ttsInput;

    public SpeechSynthesisEngine() {
        // Engine-level defaults. They are not copied into ttsConfig here, so until setConfig runs
        // the server receives TtsConfig's defaults for person, speed, volume and pitch.
        this.config = new EngineConfig()
                .setPerson("Female-zh").setPitch(1.0f).setSampleRate(16000)
                .setSpeed(1.0f).setVolume(1.0f);
    }

    /**
     * Stop speech synthesis.
     */
    public void stopAll() {
        Logger.info(TAG, LogMessageBuilder.build("stopSpeechSynthesis taskRecording:").append(tasks.size()).toString());
        // Marks each task stopped before cancelling, so a running SynthesisTask sees isStopped and
        // sendErrorResult stays silent for it; onEnd fires here and the map is cleared so the
        // task's own finish path does not fire it a second time.
        synchronized (tasks) {
            for (Map.Entry<String, HttpClient> entry : tasks.entrySet()) {
                stoppedTasks.add(entry.getKey());
                TtsNetworkClient.Holder.INSTANCE.cancel(entry.getKey());
                if (listener != null) {
                    listener.onEnd(entry.getKey());
                }
            }
            tasks.clear();
        }
    }

    /**
     * Replaces the engine config and copies each field into ttsConfig. TtsConfig.setCodec maps
     * codec 9 to 3 and any other value to 1. Pending TtsRequests hold this same ttsConfig object,
     * so the change also reaches requests not yet serialized.
     */
    public void setConfig(EngineConfig c) {
        this.config = c;
        ttsConfig
                .setPerson(config.getPerson())
                .setPitch(config.getPitch())
                .setSpeed(config.getSpeed())
                .setVolume(config.getVolume())
                .setCodec(config.getCodec())
                .setSampleRate(config.getSampleRate());
    }

    public EngineConfig getConfig() {
        return config;
    }

    /**
     * Start speech synthesis.
     *
     * @param request Speech synthesis request.
     */
    public void startSynthesis(SynthesisRequest request) {
        Logger.debug(TAG, "startSpeechSynthesis|event=" + request);
        if (listener != null) {
            // onStart fires on the caller's thread, before the network task is queued.
            listener.onStart(request.getTaskId());
        }

        // The codec is derived from the speaker name and overrides whatever setConfig supplied.
        // processResponse later switches on this value (2 or 9) to decide how audio bytes are read
        // and forwarded.
        config.setCodec(AudioUtils.getCodec(config.getPerson()));

        ttsConfig.setCodec(config.getCodec());
        ttsInput = new TtsInput(request.getText(), request.getLanguage());
        // TtsRequest keeps a reference to the shared ttsConfig rather than a copy, so its JSON
        // reflects the config at the moment the task serializes it.
        TtsRequest ttsRequest = new TtsRequest(ttsInput, ttsConfig);

        HttpClient client = TtsNetworkClient.Holder.INSTANCE.createHttpClient();
        // The entry is registered before the task is queued, so stopAll can see and cancel a task
        // that has not started running yet.
        synchronized (tasks) {
            tasks.put(request.getTaskId(), client);
        }

        SynthesisTask task = new SynthesisTask(client, request, ttsRequest);
        TaskExecutor.getInstance().execute(task);
    }

    /**
     * Synthesis task.
     */
    class SynthesisTask implements Runnable {
        private HttpClient client;

        private SynthesisRequest request;

        private String taskId;

        private TtsRequest ttsRequest;

        public SynthesisTask(HttpClient client, SynthesisRequest request, TtsRequest ttsRequest) {
            this.client = client;
            this.request = request;
            this.taskId = request.getTaskId();
            this.ttsRequest = ttsRequest;
        }

        @Override
        public void run() {
            // A task stopped while still queued returns without a request and without onEnd,
            // because stopAll has already reported onEnd for it.
            if (isStopped(taskId)) {
                return;
            }

            // Blocks until the reply has been fully processed or an error has been reported.
            requestSynthesis(client, request, ttsRequest);

            // Finish is reported only if stopAll has not already removed the entry, so onEnd
            // fires once per task whichever path wins.
            synchronized (tasks) {
                if (tasks.containsKey(taskId)) {
                    if (listener != null) {
                        listener.onEnd(taskId);
                    }
                    TtsNetworkClient.Holder.INSTANCE.cancel(taskId);
                    tasks.remove(taskId);
                }
            }
        }
    }

    /**
     * Serializes the request, posts it and maps the outcome. A null Response becomes an error code
     * derived from the network result code; otherwise the body goes to processResponse, and the
     * response is closed afterwards. Failures here go through sendErrorResult, which drops reports
     * for stopped tasks.
     */
    private void requestSynthesis(HttpClient client, SynthesisRequest request, TtsRequest ttsRequest) {
        final String taskId = request.getTaskId();
        final String requestJson;

        try {
            requestJson = ttsRequest.toJson().toString();
            Logger.debug(TAG, "requestJson:" + requestJson);
        } catch (JSONException e) {
            sendErrorResult(taskId, 103, "get Json string wrong");
            return;
        }

        if (TextUtils.isEmpty(requestJson)) {
            Logger.error(TAG, "RequestJson is empty");
            sendErrorResult(taskId, 103, "input is empty");
            return;
        }

        final long startInvokingTime = System.currentTimeMillis();

        TtsNetworkResult result;
        // Non-concurrent requests hold the engine's monitor during the post, so at most one of
        // them is in flight per engine. Concurrent requests post without locking.
        if (request.isConcurrent()) {
            result = TtsNetworkClient.Holder.INSTANCE.post(client, "/v1/tts/text2audio", requestJson, taskId);
        } else {
            synchronized (this) {
                result = TtsNetworkClient.Holder.INSTANCE.post(client, "/v1/tts/text2audio", requestJson, taskId);
            }
        }
        final long stopInvokingTime = System.currentTimeMillis();
        LogMessageBuilder.build("Network request duration:")
                .append(stopInvokingTime - startInvokingTime)
                .toString();
        Response response = result.getResponse();
        // Result codes 1, 2, 4 and 5 map to 198, code 3 maps to 104, and any other code, including
        // an unset 0, maps to 105. Only code 1 carries the result message into the report.
        if (response == null) {
            Logger.error(TAG, "Speech synthesis request failed!");
            switch (result.getCode()) {
                case 1:
                    sendErrorResult(taskId, 198, LogMessageBuilder
                            .build("Failed to receive streams.Reason: ").append(result.getMessage()).toString());
                    break;
                case 2:
                    sendErrorResult(taskId, 198, "the call has already been executed");
                    break;
                case 3:
                    sendErrorResult(taskId, 104, "The network is unavailable.");
                    break;
                case 4:
                    sendErrorResult(taskId, 198, "Socket connection timed out.");
                    break;
                case 5:
                    sendErrorResult(taskId, 198, "Socket exception turned off.");
                    break;
                default:
                    sendErrorResult(taskId, 105, "network no response");
                    break;
            }
            // Returns before the close step because there is no response to close.
            return;
        } else {
            processResponse(request, response);
        }
        try {
            // The response is closed only after processResponse has consumed the body; a close
            // failure is logged and not reported.
            response.close();
        } catch (IOException exception) {
            Logger.error(TAG, "response close failed");
        }
    }

    /**
     * Tries to read the body as a JSON error and report its errorCode through sendErrorResult.
     * Returns true only when a parsed error was passed on. A missing body, malformed JSON
     * (parseErrorJson yields null) or a non-numeric code returns false, so the caller sends its
     * own fallback error. Example: errorCode "2001" is sent as 2001, while "E1" returns false.
     */
    private boolean handleResponse(SynthesisRequest request, TtsResponseAnalyzer analyzer) {
        String taskId = request.getTaskId();
        try {
            TtsErrorResponse errResponse = analyzer.getErrorResponse();
            Logger.debug(TAG, "TtsErrorResponse is " + errResponse);
            if (errResponse != null) {
                Logger.error(TAG, "Cloud error code = " + errResponse.getErrorCode());
                sendErrorResult(taskId, Integer.parseInt(errResponse.getErrorCode()), errResponse.getErrorMessage());
                return true;
            } else {
                Logger.error(TAG, "Unresolvable error.");
            }
        } catch (IOException e) {
            Logger.error(TAG, LogMessageBuilder.build("getErrResponse failed").append(e.getMessage()).toString());
        } catch (NumberFormatException nfe) {
            Logger.error(TAG, "The error code returned by the cloud cannot be identified.");
        }
        return false;
    }

    /**
     * Process the reply
     *
     * @param request Synthesis request.
     * @param response HTTP response.
     */
    private void processResponse(SynthesisRequest request, Response response) {
        // Only a successful response with an octet-stream body is read as audio. Any other
        // successful reply is read as an error JSON, falling back to 199; an HTTP failure falls
        // back to its status code.
        if (response.isSuccessful()) {
            TtsResponseAnalyzer analyzer = new TtsResponseAnalyzer(response);
            if (analyzer.isAudioStream()) {
                // Stays true if the loop exits through an IOException; otherwise it is recomputed
                // after the loop.
                boolean interrupted = true;
                String taskId = request.getTaskId();
                // Segment counter passed to sendAudio. It starts at -1 so the first pass sees 0,
                // and codec 2 also advances it once for each extra slice.
                int idx = -1;
                // Set once a header's more-flag is 0, which ends the loop.
                boolean hasMore = false;
                int startIndex = 0;
                int endIndex = 0;
                // Last header whose index range was reported; used to suppress repeated range
                // events.
                TtsResponseHeader lastHeader = null;
                // Limits the bandwidth warning to one per response.
                boolean sendInsufficient = false;
                // Holds the last 432 bytes of the previous codec-9 segment; audioHeadFlag below
                // records whether a first joined segment has been seen.
                byte[] audioHead = null;
                int audioHeadFlag = 0;
                try {
                    // Each pass reads a header and then its payload, until a more-flag is 0 or the
                    // task is stopped. Stopping mid-stream leaves the rest of the body unread.
                    while (!hasMore && !isStopped(taskId)) {
                        idx++;
                        // Event 0 is sent once per response, before the first header is read.
                        if (idx == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("playExter", request.isPlayExternal());
                            sendEvent(request.getTaskId(), 0, bundle);
                        }
                        TtsResponseHeader ttsResponseHeader = analyzer.readHeader();
                        // A nonzero error code or reply type reports 102 for the segment without
                        // reading its payload, and the loop still honors that segment's more-flag.
                        // The sentinel header from readHeader (-1, -1, flag 0) takes this branch
                        // and ends the loop.
                        if ((ttsResponseHeader.getErrCode() != 0) || (ttsResponseHeader.getReplyType() != 0)) {
                            Logger.error(TAG, "Error happened during processing this request: "
                                + "getErrCode=" + ttsResponseHeader.getErrCode() + " getReplyType = " + ttsResponseHeader.getReplyType());
                            sendErrorResult(taskId, 102, "An audio segment is abnormal.");
                            hasMore = (ttsResponseHeader.hasMore() == 0);
                            continue;
                        }
                        // Range event 2 is sent only when the start index or data length differs
                        // from the last reported header. Example: headers (0,40), (0,40), (40,25)
                        // produce events for 0–40 and 40–65 only. The event is skipped when
                        // playback is external.
                        if (lastHeader == null
                            || (ttsResponseHeader.getStartIndex() != lastHeader.getStartIndex()
                            || ttsResponseHeader.getDataLength() != lastHeader.getDataLength())) {
                            // 音频流中存在重复帧
                            startIndex = ttsResponseHeader.getStartIndex();
                            endIndex = ttsResponseHeader.getStartIndex() + ttsResponseHeader.getDataLength();
                            Logger.info(TAG, "TtsResponseHeader start=" + ttsResponseHeader.getStartIndex()
                                + " len = " + ttsResponseHeader.getDataLength());
                            lastHeader = ttsResponseHeader;
                            if (!request.isPlayExternal()) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("startIndex", startIndex);
                                bundle.putInt("endIndex", endIndex);
                                bundle.putBoolean("playExter", request.isPlayExternal());
                                sendEvent(taskId, 2, bundle);
                            }
                        }

                        // Only codecs 2 and 9 forward audio; any other codec value forwards
                        // nothing.
                        switch (config.getCodec()) {
                            case 2:
                                // The first codec-2 segment is sent in 2000-byte slices plus a
                                // remainder, each slice with its own idx. Example: length 4500
                                // gives times 2 and left 500, so slices of 2000, 2000 and 500 go
                                // out with idx 0, 1 and 2, and the next segment gets idx 3. A
                                // length that is an exact multiple of 2000 still sends a final
                                // empty slice.
                                if (idx == 0) {
                                    int maxAudioLen = 2000;   // 超长时需要拆包发送，音频长度阈值为2000
                                    int times = ttsResponseHeader.getLength() / maxAudioLen;
                                    int left = ttsResponseHeader.getLength() % maxAudioLen;
                                    for (int i = 0; i < times; i++) {
                                        byte[] audioSlice = analyzer.readAudio(maxAudioLen);
                                        sendAudio(request, audioSlice, 2,
                                            startIndex, endIndex, idx);
                                        idx++;
                                    }
                                    byte[] audioSlice = analyzer.readAudio(left);
                                    sendAudio(request, audioSlice, 2,
                                        startIndex, endIndex, idx);
                                    break;
                                }
                                // Later segments are read whole, and the read is timed so it can
                                // be compared with the audio's duration.
                                long start = System.currentTimeMillis();
                                byte[] curData = analyzer.readAudio(ttsResponseHeader.getLength());
                                long delta = System.currentTimeMillis() - start;
                                // 发送音频时判断带宽是否过低，过低则提示一次
                                if (sendInsufficient == false) {
                                    int curLength = curData.length;
                                    // Duration is computed at 32000 bytes per second, so 16000
                                    // bytes gives 500 ms. If reading took longer than that, a
                                    // warning is logged and onWarning 113001 is sent, at most once
                                    // per response.
                                    long audioDurationMs = (long) ((curLength * 1000) / 32000); //合成音频时长
                                    if (audioDurationMs < delta) {
                                        // 合成音频时长小于音频传输时长，那么表示带宽不够
                                        Logger.warn(TAG, "The current bandwidth is insufficient."
                                            + "audioDuration[" + audioDurationMs + "],"
                                            + "requestDuration[" + delta + "]");
                                    }
                                    if (audioDurationMs < delta) {
                                        if (listener != null) {
                                            listener.onWarning(request.getTaskId(),
                                                113001,
                                                "Insufficient network bandwidth");
                                        }
                                        sendInsufficient = true;
                                    }
                                }
                                sendAudio(request, curData, 2, startIndex,
                                    endIndex, idx);
                                break;
                            case 9:
                                // Speakers that need no joining get each segment exactly as it was
                                // read.
                                if (!AudioUtils.needsHeaderJoin(request.getSpeaker())) {
                                    sendAudio(request, analyzer.readAudio(ttsResponseHeader.getLength()),
                                        9, startIndex, endIndex, idx);
                                    break;
                                } else {
                                    // The first joined segment goes out unchanged and its last 432
                                    // bytes are saved. If the segment is 432 bytes or shorter, the
                                    // saved tail stays all zero.
                                    if (audioHeadFlag == 0) {
                                        audioHeadFlag++;
                                        audioHead = new byte[432];
                                        byte[] dataBuffer = analyzer.readAudio(ttsResponseHeader.getLength());
                                        if (dataBuffer.length > 432) {
                                            System.arraycopy(dataBuffer, dataBuffer.length - 432,
                                                audioHead, 0, 432);
                                        }
                                        sendAudio(request, dataBuffer, 9,
                                                startIndex, endIndex, idx);
                                    } else {
                                        // Later segments are sent as the saved tail followed by
                                        // the current bytes; for example, a 1000-byte segment goes
                                        // out as 1432 bytes. The new tail is the last 432 bytes of
                                        // the current segment, and the join state resets when the
                                        // segment's more-flag is 0.
                                        byte[] dataBuffer = analyzer.readAudio(ttsResponseHeader.getLength());
                                        byte[] tmpDataBuffer = null;
                                        // 上一段尾部数据+当前段数据=一帧数据
                                        if (audioHead != null) {
                                            tmpDataBuffer = new byte[audioHead.length + dataBuffer.length];
                                            System.arraycopy(audioHead, 0, tmpDataBuffer, 0, audioHead.length);
                                            System.arraycopy(dataBuffer, 0, tmpDataBuffer, audioHead.length, dataBuffer.length);
                                        }
                                        audioHead = new byte[432];
                                        if (dataBuffer.length > 432) {
                                            System.arraycopy(dataBuffer, dataBuffer.length - 432,
                                                audioHead, 0, 432);
                                        }
                                        sendAudio(request, tmpDataBuffer, 9,
                                                startIndex, endIndex, idx);
                                        if (ttsResponseHeader.hasMore() == 0) {
                                            audioHead = null;
                                            audioHeadFlag = 0;
                                        }
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                        hasMore = (ttsResponseHeader.hasMore() == 0); // 判断还有无数据
                        Logger.debug(TAG, "Has more segment? " + !hasMore);
                    }
                    // True only when the task was stopped before a segment with more-flag 0
                    // arrived; a normal finish gives false.
                    interrupted = (isStopped(taskId) && !hasMore);
                } catch (IOException e) {
                    Logger.error(TAG, LogMessageBuilder.build("while getting the buffer, catch an exception: ")
                            .append(e.getClass().getSimpleName())
                            .append(" ")
                            .append(e.getMessage())
                            .toString());
                    // A body that ends before a segment's stated length also lands here, through
                    // readAudio's bounds check.
                    sendErrorResult(taskId, 100,
                            "An I/O exception occurred when parsing audio streams.");
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("interrupted", interrupted);
                bundle.putBoolean("playExter", request.isPlayExternal());
                // Event 1 is sent for every audio-stream outcome, including after an I/O error,
                // and carries whether the stream was cut short.
                sendEvent(request.getTaskId(), 1, bundle);
            } else {
                if (!handleResponse(request, analyzer)) {
                    sendErrorResult(request.getTaskId(), 199, "Unknown Error.");
                }
            }
        } else {
            if (!handleResponse(request, new TtsResponseAnalyzer(response))) {
                Logger.error(TAG, LogMessageBuilder.build("HTTP ERROR:").append(response.getCode()).toString());
                sendErrorResult(request.getTaskId(), response.getCode(), "http error.");
            }
        }
    }

    /**
     * Drops the report when no listener is set or isStopped reports the task, so a stop is not
     * surfaced as an error.
     */
    private void sendErrorResult(String taskId, int errCode, String message) {
        if (listener == null) {
            Logger.warn(TAG, "sendErrorResult listener has been clear");
            return;
        }
        if (isStopped(taskId)) {
            return;
        }
        listener.onError(taskId, errCode, message);
    }
}
