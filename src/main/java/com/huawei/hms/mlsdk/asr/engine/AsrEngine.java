package com.huawei.hms.mlsdk.asr.engine;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.mlsdk.aft.upload.MiscUtils;
import com.huawei.hms.mlsdk.asr.engine.cloud.vo.RttSegment;
import com.huawei.hms.mlsdk.asr.engine.utils.HttpUtils;
import com.huawei.hms.mlsdk.asr.engine.utils.JsonUtil;
import com.huawei.hms.mlsdk.asr.engine.utils.SmartLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Streams the microphone to the speech recognition service over one WebSocket and reports energy,
 * states, results and errors to its Callback, always on the main thread.
 *
 * <p>The stream is opened at the first service URL that accepts it (each URL with its scheme
 * turned into ws/wss, plus {@link #STREAM_PATH}). The engine sends a START text message with the
 * config, then 16 kHz mono 16-bit PCM as binary messages, and END when it ends the stream itself.
 * The service answers JSON text messages whose "event" is ready, speech_start, partial, final, end
 * or error. A stream lost after it was open is opened again the same way, starting at the service
 * after the lost one (states RECONNECTING, then RECONNECTED); the audio recorded meanwhile is dropped, and START carries the audio time
 * already recorded so that offsets go on from there. If END was due by then, it follows START.
 */
public class AsrEngine {
    /**
     * The recognizer is listening; the user can start speaking.
     */
    public static final int STATE_LISTENING = 1;

    /**
     * The service heard the start of speech.
     */
    public static final int STATE_SPEECH_START = 10;

    /**
     * The stream was lost; the engine is opening it again.
     */
    public static final int STATE_RECONNECTING = 42;

    /**
     * The stream is open again; recording goes on.
     */
    public static final int STATE_RECONNECTED = 43;

    static final String STREAM_PATH = "/v1/asr/rtt";

    private static final String TAG = "AsrEngine";
    private static final int SAMPLE_RATE = 16000;
    /**
     * 40 ms of 16-bit mono audio.
     */
    private static final int CHUNK_BYTES = SAMPLE_RATE / 25 * 2;

    private final AsrEngineConfig config;
    private final Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private List<String> urls;
    private volatile int firstUrl;
    private volatile WebSocket webSocket;
    private volatile boolean destroyed;
    private volatile boolean recording;
    /**
     * Set once the stream has ended (end or error), so its closing is not reported as lost.
     */
    private volatile boolean finished;
    private volatile boolean reconnecting;
    /**
     * Set once END is due, so that a stream opened again after that is ended too.
     */
    private volatile boolean ending;
    private volatile boolean speechHeard;
    private volatile long recordedMs;
    private volatile long lastResultMs;

    public AsrEngine(AsrEngineConfig config, Callback callback) {
        this.config = config;
        this.callback = callback;
    }

    /**
     * Opens the stream; recording starts once the service is ready. Failures reach the callback.
     */
    public void create() {
        urls = HttpUtils.getInstance().getServiceUrls();
        connect(0, "no service URL is set");
    }

    /**
     * Stops recording and closes the stream. No callback runs after this returns.
     */
    public void destroy() {
        destroyed = true;
        recording = false;
        handler.removeCallbacksAndMessages(null);
        WebSocket ws = webSocket;
        if (ws != null) {
            ws.close(1000, "destroyed");
        }
    }

    /**
     * Tries the service URL attempt places after firstUrl, wrapping around; each URL once.
     */
    private void connect(int attempt, String lastFailure) {
        if (destroyed) {
            return;
        }
        if (attempt >= urls.size()) {
            fail(new AsrError(AsrError.ERROR_NETWORK, null, lastFailure));
            return;
        }
        int index = (firstUrl + attempt) % urls.size();
        String url = urls.get(index).replaceFirst("^http", "ws") + STREAM_PATH;
        Request.Builder builder = new Request.Builder();
        try {
            builder.url(url);
        } catch (IllegalArgumentException e) {
            connect(attempt + 1, "bad service URL " + url);
            return;
        }
        for (Map.Entry<String, String> header : HttpUtils.getInstance().getHeaders().entrySet()) {
            if (header.getValue() != null) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        HttpUtils.getInstance().getWebSocketClient().newWebSocket(builder.build(), new StreamListener(attempt, index));
    }

    private void sendStart(WebSocket ws) {
        try {
            JSONObject start = new JSONObject().put("command", "START")
                    .put("language", config.getLanguage())
                    .put("punctuation", config.isEnablePunctuation())
                    .put("wordTimeOffset", config.isWordTimeOffset())
                    .put("sentenceTimeOffset", config.isSentenceTimeOffset())
                    .put("scenes", config.getScenes())
                    .put("recognizerType", config.getRecognizerType())
                    .put("sampleRate", SAMPLE_RATE)
                    .put("channels", 1)
                    .put("encoding", "pcm_s16le")
                    .put("offset", recordedMs);
            ws.send(start.toString());
        } catch (JSONException e) {
            SmartLogger.e(TAG, "START message", e);
        }
    }

    private void onServiceMessage(String text) throws JSONException {
        JSONObject message = JsonUtil.parseJson(text);
        String event = message.optString("event");
        if ("ready".equals(event) && reconnecting) {
            reconnecting = false;
            postState(STATE_RECONNECTED);
            if (!recording && !ending) {
                // The stream was lost before its first ready: listening starts now.
                postState(STATE_LISTENING);
                startRecording();
            }
        } else if ("ready".equals(event)) {
            postState(STATE_LISTENING);
            startRecording();
        } else if ("speech_start".equals(event)) {
            speechHeard = true;
            lastResultMs = recordedMs;
            postState(STATE_SPEECH_START);
        } else if ("partial".equals(event) || "final".equals(event)) {
            lastResultMs = recordedMs;
            boolean isFinal = "final".equals(event);
            postResult(new AsrResult(isFinal ? AsrResult.RET_FINAL : AsrResult.RET_PARTIAL,
                    message.optString("text", null), isFinal, segments(message, "words"),
                    segments(message, "sentences")));
        } else if ("end".equals(event)) {
            finish();
            postResult(new AsrResult(AsrResult.RET_STREAM_END, null, true, null, null));
        } else if ("error".equals(event)) {
            Integer subCode = message.has("subErrorCode") ? message.getInt("subErrorCode") : null;
            fail(new AsrError(message.optInt("errorCode", AsrError.ERROR_SERVICE), subCode,
                    message.optString("message", null)));
        } else {
            SmartLogger.w(TAG, "unknown event: " + event);
        }
    }

    private static ArrayList<RttSegment> segments(JSONObject message, String field) throws JSONException {
        ArrayList<RttSegment> list = new ArrayList<>();
        JSONArray array = MiscUtils.getJsonArray(message, field);
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            list.add(new RttSegment(item.optString("startTime"), item.optString("endTime"),
                    item.optString("text", null)));
        }
        return list;
    }

    private synchronized void startRecording() {
        if (recording || destroyed || finished) {
            return;
        }
        recording = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                record();
            }
        }, "AsrEngine-record").start();
    }

    private void record() {
        int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, CHUNK_BYTES * 4));
        try {
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                fail(new AsrError(AsrError.ERROR_AUDIO, null, "microphone unavailable"));
                return;
            }
            audioRecord.startRecording();
            Bundle headInfo = new Bundle();
            headInfo.putInt("CHANNEL_COUNT", 1);
            headInfo.putInt("SAMPLE_RATE", SAMPLE_RATE);
            headInfo.putInt("BIT_WIDTH", 16);
            headInfo.putInt("ENCODING", AudioFormat.ENCODING_PCM_16BIT);
            byte[] buffer = new byte[CHUNK_BYTES];
            while (recording) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read < 0) {
                    fail(new AsrError(AsrError.ERROR_AUDIO, null, "microphone read failed: " + read));
                    return;
                }
                if (read == 0 || !recording) {
                    continue;
                }
                byte[] pcm = Arrays.copyOf(buffer, read);
                synchronized (this) {
                    // While the stream is lost this goes to the closed socket and is dropped, but
                    // still counts in the time that the reopened stream starts at.
                    webSocket.send(ByteString.of(pcm));
                    recordedMs += read * 1000L / (SAMPLE_RATE * 2);
                }
                postEnergy(energy(pcm), pcm, headInfo);
                if (!speechHeard && recordedMs >= config.getVadStartMuteDuration()) {
                    fail(new AsrError(AsrError.ERROR_NO_UNDERSTAND, null, "no speech heard"));
                } else if (recordedMs >= config.getMaxAudioDuration()
                        || speechHeard && recordedMs - lastResultMs >= config.getVadEndMuteDuration()) {
                    recording = false;
                    synchronized (this) {
                        ending = true;
                        webSocket.send("{\"command\":\"END\"}");
                    }
                }
            }
        } finally {
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop();
            }
            audioRecord.release();
        }
    }

    /**
     * @return the chunk's level in decibels over one sample step: 20 * log10(RMS), 0 for silence
     */
    private static double energy(byte[] pcm) {
        int samples = pcm.length / 2;
        if (samples == 0) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i < samples; i++) {
            int sample = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
            sum += (double) sample * sample;
        }
        double rms = Math.sqrt(sum / samples);
        return rms < 1 ? 0 : 20 * Math.log10(rms);
    }

    /**
     * Ends the stream: recording stops and the connection closes.
     */
    private void finish() {
        finished = true;
        recording = false;
        WebSocket ws = webSocket;
        if (ws != null) {
            ws.close(1000, null);
        }
    }

    /**
     * Opens the lost stream again, trying the lost service last.
     */
    private void reconnect(int lostUrl, String reason) {
        if (finished || destroyed) {
            return;
        }
        SmartLogger.w(TAG, "stream lost, opening it again: " + reason);
        reconnecting = true;
        postState(STATE_RECONNECTING);
        firstUrl = lostUrl + 1;
        connect(0, "stream lost: " + reason);
    }

    private void fail(final AsrError error) {
        if (finished) {
            return;
        }
        finish();
        SmartLogger.e(TAG, "stream failed: " + error.getErrorCode() + " " + error.getMessage());
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(error, error.getMessage());
            }
        });
    }

    private void postState(final int state) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onState(state);
            }
        });
    }

    private void postResult(final AsrResult result) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }

    private void postEnergy(final double energy, final byte[] pcm, final Bundle headInfo) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onEnergy(energy, pcm, headInfo);
            }
        });
    }

    private void post(final Runnable runnable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    runnable.run();
                }
            }
        });
    }

    private final class StreamListener extends WebSocketListener {
        private final int attempt;
        private final int urlIndex;
        private volatile boolean opened;
        private volatile boolean lost;

        StreamListener(int attempt, int urlIndex) {
            this.attempt = attempt;
            this.urlIndex = urlIndex;
        }

        @Override
        public void onOpen(WebSocket ws, Response response) {
            opened = true;
            synchronized (AsrEngine.this) {
                if (!finished) {
                    sendStart(ws);
                    if (ending) {
                        ws.send("{\"command\":\"END\"}");
                    }
                }
                webSocket = ws;
            }
            // destroy(), or the stream's end or failure, may have run before webSocket was set.
            if (destroyed || finished) {
                ws.close(1000, destroyed ? "destroyed" : null);
            }
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            if (destroyed) {
                return;
            }
            try {
                onServiceMessage(text);
            } catch (JSONException e) {
                fail(new AsrError(AsrError.ERROR_SERVICE, null, "bad service message: " + e.getMessage()));
            }
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            ws.close(1000, null);
            if (!lost) {
                lost = true;
                reconnect(urlIndex, "closed by the service: " + code);
            }
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            if (destroyed) {
                return;
            }
            String reason = response != null ? "HTTP " + response.code() : String.valueOf(t.getMessage());
            if (!opened) {
                SmartLogger.w(TAG, "stream refused at service " + urlIndex + ": " + reason);
                connect(attempt + 1, reason);
            } else if (!lost) {
                lost = true;
                reconnect(urlIndex, reason);
            }
        }
    }

    /**
     * Receives the engine's reports, on the main thread.
     */
    public interface Callback {
        /**
         * @param energy the chunk's level, see the engine's energy
         * @param pcmData the chunk as recorded
         * @param headInfo CHANNEL_COUNT, SAMPLE_RATE, BIT_WIDTH and ENCODING of the audio
         */
        void onEnergy(double energy, byte[] pcmData, Bundle headInfo);

        void onError(AsrError asrError, String asrErrorMessage);

        void onResult(AsrResult asrResult);

        void onState(int stateCode);
    }
}
