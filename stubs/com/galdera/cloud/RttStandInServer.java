// Stand-in for the cloud's real-time transcription stream: a WebSocket listener (Java-WebSocket) on
// 127.0.0.1 and a free port, beside CloudStandInServer (whose JDK HTTP server has no WebSocket).
// Give getUrl() to MLApplicationSetting as one of the service URLs; the stream is at /v1/asr/rtt.
// Protocol: the client sends a START text message (language, punctuation, wordTimeOffset,
// sentenceTimeOffset, recognizerType, sampleRate, offset: the stream's start time in ms), then
// 16-bit mono PCM as binary messages, and END to end the stream. The server answers JSON text
// messages: ready, speech_start, partial, final, end, error (errorCode, subErrorCode, message).
// The recognizer is plain, the real one being a whole engine: the audio is cut into 20 ms frames;
// a frame is speech when its RMS reaches VOICED_RMS; speech runs separated by WORD_GAP_FRAMES of
// silence are words, and SENTENCE_GAP_FRAMES of silence end a sentence. A word's text has one
// syllable per 100 ms, chosen by the zero-crossing pitch of that 100 ms (SYLLABLES[pitch / 100 Hz]).
// Checks: the bearer token of the API key (errorCode 44), a language of the ASR_LONG list
// (errorCode 40), and the free audio time given to the server (errorCode 40, subErrorCode 4007).
package com.galdera.cloud;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RttStandInServer implements Closeable {
    static final String PATH = "/v1/asr/rtt";

    private static final String[] SYLLABLES = {"da", "ke", "li", "mo", "nu", "pa", "re", "si", "to", "vu"};

    private static final int FRAME_MS = 20;

    private static final int VOICED_RMS = 500;

    private static final int WORD_GAP_FRAMES = 3;

    private static final int SENTENCE_GAP_FRAMES = 20;

    private final String apiKey;

    private final long freeAudioMillis;

    private final AtomicLong usedAudioMillis = new AtomicLong();

    private final CountDownLatch started = new CountDownLatch(1);

    private final WebSocketServer server;

    /**
     * Starts the listener.
     *
     * @param apiKey the key whose bearer token streams must carry
     * @param freeAudioMillis how much audio the key may stream in all
     */
    public RttStandInServer(String apiKey, long freeAudioMillis) throws IOException {
        this.apiKey = apiKey;
        this.freeAudioMillis = freeAudioMillis;
        server = new Listener();
        server.setReuseAddr(true);
        server.start();
        try {
            if (!started.await(10, TimeUnit.SECONDS)) {
                throw new IOException("WebSocket listener did not start");
            }
        } catch (InterruptedException e) {
            throw new InterruptedIOException();
        }
    }

    /** The base URL to give MLApplicationSetting as a service URL, "http://127.0.0.1:port". */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getPort();
    }

    @Override
    public void close() {
        try {
            server.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void sendError(WebSocket conn, int errorCode, Integer subErrorCode, String message) {
        if (!conn.isOpen()) {
            return;
        }
        try {
            JSONObject error = new JSONObject().put("event", "error").put("errorCode", errorCode)
                    .put("message", message);
            if (subErrorCode != null) {
                error.put("subErrorCode", subErrorCode);
            }
            conn.send(error.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        conn.close(CloseFrame.NORMAL);
    }

    private final class Listener extends WebSocketServer {
        Listener() {
            super(new InetSocketAddress("127.0.0.1", 0), 1);
        }

        @Override
        public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket conn, Draft draft,
                ClientHandshake request) throws InvalidDataException {
            if (!PATH.equals(request.getResourceDescriptor())) {
                throw new InvalidDataException(CloseFrame.POLICY_VALIDATION, "no stream at " + request.getResourceDescriptor());
            }
            return super.onWebsocketHandshakeReceivedAsServer(conn, draft, request);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            if (!("Bearer " + apiKey).equals(handshake.getFieldValue("Authorization"))) {
                sendError(conn, 44, null, "Token is invalid or expired.");
            }
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            Session session = conn.getAttachment();
            try {
                JSONObject json = new JSONObject(message);
                String command = json.optString("command");
                if ("START".equals(command) && session == null) {
                    String language = json.optString("language", "en-US");
                    if (!AsrLanguagesHandler.LANGUAGES.get("ASR_LONG").contains(language)) {
                        sendError(conn, 40, null, "language not supported: " + language);
                        return;
                    }
                    conn.setAttachment(new Session(conn, json));
                    conn.send(new JSONObject().put("event", "ready").toString());
                } else if ("END".equals(command) && session != null) {
                    session.end();
                } else {
                    sendError(conn, 40, null, "unexpected command: " + command);
                }
            } catch (JSONException e) {
                sendError(conn, 40, null, "bad message: " + e.getMessage());
            }
        }

        @Override
        public void onMessage(WebSocket conn, ByteBuffer message) {
            Session session = conn.getAttachment();
            if (!conn.isOpen()) {
                return;
            }
            if (session == null) {
                sendError(conn, 40, null, "audio before START");
                return;
            }
            byte[] audio = new byte[message.remaining()];
            message.get(audio);
            try {
                session.audio(audio);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn != null) {
                conn.close(CloseFrame.UNEXPECTED_CONDITION);
            }
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }

    /** One stream: its settings, the audio not yet cut into frames, and the words heard so far. */
    private final class Session {
        private final WebSocket conn;

        private final boolean punctuation;

        private final boolean wordOffsets;

        private final boolean sentenceOffsets;

        private final boolean continuous;

        private final int sampleRate;

        private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

        private final List<Integer> wordCrossings = new ArrayList<>();

        /** Words of the open sentence: {startMs, endMs, text}. */
        private final List<String[]> words = new ArrayList<>();

        private int frameIndex;

        private boolean speechHeard;

        private int wordStart = -1;

        private int lastVoiced;

        private int silentFrames;

        Session(WebSocket conn, JSONObject start) {
            this.conn = conn;
            punctuation = start.optBoolean("punctuation", true);
            wordOffsets = start.optBoolean("wordTimeOffset");
            sentenceOffsets = start.optBoolean("sentenceTimeOffset");
            continuous = start.optInt("recognizerType") == 1;
            sampleRate = start.optInt("sampleRate", 16000);
            frameIndex = start.optInt("offset") / FRAME_MS;
        }

        void audio(byte[] audio) throws JSONException {
            if (usedAudioMillis.addAndGet(audio.length * 1000L / (sampleRate * 2)) > freeAudioMillis) {
                sendError(conn, 40, 4007, "free audio time used up");
                return;
            }
            pending.write(audio, 0, audio.length);
            byte[] all = pending.toByteArray();
            int frameBytes = sampleRate * FRAME_MS / 1000 * 2;
            int offset = 0;
            for (; all.length - offset >= frameBytes && conn.isOpen(); offset += frameBytes) {
                frame(all, offset, frameBytes / 2);
            }
            pending.reset();
            pending.write(all, offset, all.length - offset);
        }

        private void frame(byte[] pcm, int offset, int samples) throws JSONException {
            double sum = 0;
            int crossings = 0;
            int previous = 0;
            for (int i = 0; i < samples; i++) {
                int sample = (short) ((pcm[offset + 2 * i] & 0xff) | (pcm[offset + 2 * i + 1] << 8));
                sum += (double) sample * sample;
                if (i > 0 && (sample >= 0) != (previous >= 0)) {
                    crossings++;
                }
                previous = sample;
            }
            int index = frameIndex++;
            if (Math.sqrt(sum / samples) >= VOICED_RMS) {
                if (!speechHeard) {
                    speechHeard = true;
                    conn.send(new JSONObject().put("event", "speech_start").put("time", index * FRAME_MS).toString());
                }
                if (wordStart < 0) {
                    wordStart = index;
                    wordCrossings.clear();
                }
                wordCrossings.add(crossings);
                lastVoiced = index;
                silentFrames = 0;
                return;
            }
            silentFrames++;
            if (wordStart >= 0 && silentFrames == WORD_GAP_FRAMES) {
                endWord();
            } else if (wordStart < 0 && !words.isEmpty() && silentFrames == SENTENCE_GAP_FRAMES) {
                endSentence();
                if (!continuous) {
                    end();
                }
            }
        }

        private void endWord() throws JSONException {
            StringBuilder text = new StringBuilder();
            int framesPerSyllable = 100 / FRAME_MS;
            for (int from = 0; from < wordCrossings.size(); from += framesPerSyllable) {
                int to = Math.min(from + framesPerSyllable, wordCrossings.size());
                int crossings = 0;
                for (int i = from; i < to; i++) {
                    crossings += wordCrossings.get(i);
                }
                // Two crossings per period: Hz = crossings per frame * frames per second / 2.
                int hertz = crossings * (1000 / FRAME_MS) / (2 * (to - from));
                text.append(SYLLABLES[Math.min(hertz / 100, SYLLABLES.length - 1)]);
            }
            words.add(new String[] {String.valueOf(wordStart * FRAME_MS), String.valueOf((lastVoiced + 1) * FRAME_MS),
                text.toString()});
            wordStart = -1;
            JSONObject partial = new JSONObject().put("event", "partial").put("text", sentenceText(false));
            if (wordOffsets) {
                partial.put("words", segments(words));
            }
            conn.send(partial.toString());
        }

        private void endSentence() throws JSONException {
            String text = sentenceText(punctuation);
            JSONObject result = new JSONObject().put("event", "final").put("text", text);
            if (wordOffsets) {
                result.put("words", segments(words));
            }
            if (sentenceOffsets) {
                List<String[]> sentence = new ArrayList<>();
                sentence.add(new String[] {words.get(0)[0], words.get(words.size() - 1)[1], text});
                result.put("sentences", segments(sentence));
            }
            words.clear();
            conn.send(result.toString());
        }

        /** Ends the stream: the open word and sentence get their results, then end. */
        void end() throws JSONException {
            if (wordStart >= 0) {
                endWord();
            }
            if (!words.isEmpty()) {
                endSentence();
            }
            conn.send(new JSONObject().put("event", "end").toString());
            conn.close(CloseFrame.NORMAL);
        }

        private String sentenceText(boolean punctuated) {
            StringBuilder text = new StringBuilder();
            for (String[] word : words) {
                text.append(text.length() == 0 ? "" : " ").append(word[2]);
            }
            if (punctuated && text.length() > 0) {
                text.setCharAt(0, Character.toUpperCase(text.charAt(0)));
                text.append('.');
            }
            return text.toString();
        }

        private JSONArray segments(List<String[]> list) throws JSONException {
            JSONArray array = new JSONArray();
            for (String[] segment : list) {
                array.put(new JSONObject().put("startTime", segment[0]).put("endTime", segment[1])
                        .put("text", segment[2]));
            }
            return array;
        }
    }
}
