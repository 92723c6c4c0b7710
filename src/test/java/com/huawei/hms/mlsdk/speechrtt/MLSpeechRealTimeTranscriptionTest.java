/*
 * Runs the real-time transcription against local servers for the language list and the recognition
 * stream, with Robolectric's AudioRecord fed from a fixed tone script. setUp points the
 * application at those servers and installs the audio source, which micOn and micFails can gate or
 * break. Each test then starts recognition or a language query and polls with waitFor. waitFor
 * idles the paused main looper so posted callbacks run, and Recorder turns each callback into a
 * line of text for the assertions. tearDown destroys the shared singleton so that no session
 * carries into the next test.
 */
package com.huawei.hms.mlsdk.speechrtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioRecord;
import android.os.Bundle;
import android.os.Looper;

import com.galdera.cloud.AsrLanguagesHandler;
import com.galdera.cloud.CloudStandInServer;
import com.galdera.cloud.RttStandInServer;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLApplicationSetting;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
public class MLSpeechRealTimeTranscriptionTest {
    private static final String KEY = "rtt-test-key";

    private CloudStandInServer cloud;
    private RttStandInServer stream;
    private final Recorder recorder = new Recorder();
    private final MLSpeechRealTimeTranscription transcription = MLSpeechRealTimeTranscription.getInstance();
    /** While false the microphone gives silence and the script waits; gatedBytes counts that silence. */
    private volatile boolean micOn = true;
    /**
     * Counted only while micOn is false, never for the silence after the script ends. The
     * lost-stream test turns this count into the time offset at which the script begins.
     */
    private volatile int gatedBytes;
    /** While true every read of the microphone fails. */
    private volatile boolean micFails;

    @Before
    public void setUp() throws IOException {
        cloud = new CloudStandInServer(KEY).register("/v1/asr/languages", new AsrLanguagesHandler(), 200);
        // serviceErrorsMapToPublicCodes builds a server with 300 here in place of 60000, and that
        // server answers with the free-time-used-up error.
        stream = new RttStandInServer(KEY, 60000);
        useServices(cloud.getUrl(), stream.getUrl());
        // The microphone: 200 ms silence, 440 Hz for 300 ms, 100 ms silence, 250 Hz for 200 ms, then
        // silence in real time.
        final byte[] script = concat(tone(0, 200), tone(440, 300), tone(0, 100), tone(250, 200));
        // Robolectric asks the provider at every read: each AudioRecord keeps its own place in the script.
        final Map<AudioRecord, int[]> positions = new HashMap<>();
        ShadowAudioRecord.setSourceProvider(audioRecord -> {
            // Keyed by AudioRecord, so a new recording session, as in
            // destroyDuringTheStreamEndsItsCallbacks, plays the script from its start again.
            final int[] position = positions.computeIfAbsent(audioRecord, record -> new int[1]);
            return new ShadowAudioRecord.AudioRecordSource() {
                @Override
                public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                    if (micFails) {
                        return AudioRecord.ERROR;
                    }
                    boolean on = micOn;
                    // Once micOn is off or the script is used up, each read blocks 20 ms and
                    // returns a full buffer of zeros.
                    if (!on || position[0] >= script.length) {
                        sleep(20);
                        Arrays.fill(data, offset, offset + size, (byte) 0);
                        gatedBytes += on ? 0 : size;
                        return size;
                    }
                    // Clamped so that the last read stops at the script's end; a read may return
                    // fewer bytes than were asked for.
                    int count = Math.min(size, script.length - position[0]);
                    System.arraycopy(script, position[0], data, offset, count);
                    position[0] += count;
                    return count;
                }
            };
        });
        // The transcription is the shared instance from getInstance, so each test gets this fresh
        // recorder as its listener.
        transcription.setRealTimeTranscriptionListener(recorder);
    }

    @After
    public void tearDown() {
        transcription.destroy();
        ShadowAudioRecord.clearSource();
        stream.close();
        cloud.close();
    }

    @Test
    public void microphoneAudioGivesPartialThenFinalResultsWithOffsets() {
        transcription.startRecognizing(config("en-US"));
        waitFor("final");

        // Exact order and text of every callback for one session. Each result line carries its
        // word and sentence offsets in milliseconds, as Recorder formats them.
        assertEquals(Arrays.asList("listening", "state 1", "speech",
                "partial nununu words[200-500 nununu]",
                "partial nununu lili words[200-500 nununu, 600-800 lili]",
                "final Nununu lili. words[200-500 nununu, 600-800 lili] sentences[200-800 Nununu lili.]"),
                recorder.events);
        assertEquals(16000, recorder.voiceInfo.getInt(MLSpeechRealTimeTranscriptionConstants.WAVE_PAINE_SAMPLE_RATE));
        // The 440 Hz tone at amplitude 8000 has an RMS of 5657: 75 dB.
        assertEquals(75, recorder.loudest, 0.5);
    }

    @Test
    public void languagesComeFromTheServiceAndARefusedKeyIsAnInvalidToken() {
        transcription.getLanguages(recorder.languages);
        waitFor("languages");
        // Only the key changes; the second query goes to the same service and is expected to fail
        // with ERR_INVALIDE_TOKEN.
        MLApplication.getInstance().setApiKey("refused-key");
        transcription.getLanguages(recorder.languages);
        waitFor("language error");

        // codes() cuts the error line to its code. The languages line has no number after its
        // first word, so it stays whole.
        assertEquals(Arrays.asList("languages [zh-CN, en-US, en-IN, fr-FR, es-ES, de-DE]",
                "language error " + MLSpeechRealTimeTranscriptionConstants.ERR_INVALIDE_TOKEN), recorder.codes());
    }

    @Test
    public void languagesAskedTogetherReachTheirOwnCallbacks() {
        transcription.getLanguages(recorder.languages);
        // The second query reports to another Recorder, so exactly one languages line in this
        // recorder shows that results don't cross callbacks.
        transcription.getLanguages(new Recorder().languages);
        waitFor("languages");

        assertEquals(Arrays.asList("languages [zh-CN, en-US, en-IN, fr-FR, es-ES, de-DE]"), recorder.codes());
    }

    @Test
    public void refusedConnectionIsNoNetwork() throws IOException {
        int port;
        // Binds port 0 to get a free port and then closes it, so nothing listens there and the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        useServices("http://127.0.0.1:" + port);

        transcription.startRecognizing(config("en-US"));
        waitFor("error");
        transcription.getLanguages(recorder.languages);
        waitFor("language error");

        // One refused service must show as ERR_NO_NETWORK for recognition and for the language
        // query alike.
        assertEquals(Arrays.asList("state 7", "error " + MLSpeechRealTimeTranscriptionConstants.ERR_NO_NETWORK,
                "language error " + MLSpeechRealTimeTranscriptionConstants.ERR_NO_NETWORK), recorder.codes());
    }

    @Test
    public void serviceErrorsMapToPublicCodes() throws IOException {
        transcription.startRecognizing(config("xx-XX"));
        waitFor("error");
        // The public message joins the service's text after ",errorMessage: ", because Recorder
        // appends the message right after the code.
        assertEquals("error " + MLSpeechRealTimeTranscriptionConstants.ERR_SERVICE_UNAVAILABLE
                + ",errorMessage: language not supported: xx-XX", last(recorder.events));

        // Ends the first session before the second one starts on the small server.
        transcription.destroy();
        int seen = recorder.events.size();
        try (RttStandInServer small = new RttStandInServer(KEY, 300)) {
            useServices(small.getUrl());
            transcription.startRecognizing(config("en-US"));
            // Looks only at events after seen, since the first session's error line would
            // otherwise match at once.
            waitFor("error", seen);
        }
        assertEquals("error " + MLSpeechRealTimeTranscriptionConstants.ERR_SERVICE_FREE_USED_UP
                + ",subError code: 4007,errorMessage: free audio time used up", last(recorder.events));
    }

    @Test
    public void lostStreamOpensAgainAtTheNextServiceAndOffsetsGoOn() throws IOException {
        // The microphone is held silent so that the script first plays on the reopened stream,
        // after gatedBytes of silence.
        micOn = false;
        try (RttStandInServer second = new RttStandInServer(KEY, 60000)) {
            useServices(stream.getUrl(), second.getUrl());
            transcription.startRecognizing(config("en-US"));
            waitFor("listening");
            // Lets some audio reach the first stream before it closes, so the recorded time is not
            // zero when the stream reopens.
            sleep(100);
            // Losing the stream at the first service makes the engine try the next one, here the
            // second server.
            stream.close();
            waitFor("state 43");
            micOn = true;
            waitFor("final");
            transcription.destroy();
        }

        assertEquals(Arrays.asList("listening", "state 1", "state 42", "state 43", "speech"),
                recorder.events.subList(0, 5));
        // 16 kHz 16-bit: 32 bytes a millisecond of the silence recorded before the script.
        int start = gatedBytes / 32 + 200;
        assertEquals("final Nununu lili. words[" + start + "-" + (start + 300) + " nununu, " + (start + 400) + "-"
                + (start + 600) + " lili] sentences[" + start + "-" + (start + 600) + " Nununu lili.]",
                last(recorder.events));
    }

    @Test
    public void aStreamLostBeforeItIsReadyOpensAgainAndListens() throws Exception {
        // The first service completes the handshake at once (the latch is already zero), reads one
        // byte and drops the socket. The stream is therefore lost after it opened but before any
        // ready event.
        try (ServerSocket dropping = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            acceptStream(dropping, new CountDownLatch(0));
            useServices("http://127.0.0.1:" + dropping.getLocalPort(), stream.getUrl());
            transcription.startRecognizing(config("en-US"));
            waitFor("final");
        }

        // The reconnect states come before listening because no ready event had arrived on the
        // dropped stream.
        assertEquals(Arrays.asList("state 42", "state 43", "listening", "state 1", "speech"),
                recorder.events.subList(0, 5));
    }

    @Test
    public void aStreamThatOpensAfterTheSessionFailedIsClosedUnstarted() throws Exception {
        micOn = false;
        // Listed second, this service is where the engine reconnects after the first stream
        // closes. Its handshake is held until letThrough opens.
        try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            CountDownLatch letThrough = new CountDownLatch(1);
            Future<Integer> firstByte = acceptStream(slow, letThrough);
            useServices(stream.getUrl(), "http://127.0.0.1:" + slow.getLocalPort());
            transcription.startRecognizing(config("en-US"));
            waitFor("listening");
            stream.close();
            waitFor("state 42");
            // A failing microphone read ends the session while the reconnect is still waiting for
            // its handshake.
            micFails = true;
            waitFor("error");
            // Releases the handshake only after the error, so the stream opens after the session
            // has already finished.
            letThrough.countDown();
            // a close frame, not START (a text frame, 0x81)
            assertEquals(0x88, (int) firstByte.get(10, TimeUnit.SECONDS));
        }
    }

    @Test
    public void destroyDuringTheStreamEndsItsCallbacks() {
        transcription.startRecognizing(config("en-US"));
        // A second start while the first session is running. The assertion below still expects a
        // single listening, state 1 and speech at the front.
        transcription.startRecognizing(config("en-US"));
        waitFor("partial");
        transcription.destroy();
        int seen = recorder.events.size();
        long voiceSeen = recorder.voiceChunks;
        // Gives the recording thread and the socket time to report anything late. Idling the
        // looper then runs whatever was posted, which must add nothing.
        sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(seen, recorder.events.size());
        assertEquals(voiceSeen, recorder.voiceChunks);
        assertEquals(Arrays.asList("listening", "state 1", "speech"), recorder.events.subList(0, 3));

        // A new session after destroy must work again and report from listening onward.
        transcription.startRecognizing(config("en-US"));
        waitFor("final", seen);
        assertEquals(Arrays.asList("listening", "state 1", "speech"), recorder.events.subList(seen, seen + 3));
    }

    private void useServices(String... urls) {
        // Called again in the middle of tests to swap the service URLs. The key is set each time,
        // which undoes the refused key from the languages test.
        MLApplication.initialize(RuntimeEnvironment.getApplication(), new MLApplicationSetting.Factory()
                .setAppId("10086").setMLServiceUrls(Arrays.asList(urls)).create()).setApiKey(KEY);
    }

    private static MLSpeechRealTimeTranscriptionConfig config(String language) {
        return new MLSpeechRealTimeTranscriptionConfig.Factory().setLanguage(language)
                .enableWordTimeOffset(true).enableSentenceTimeOffset(true).create();
    }

    private void waitFor(String prefix) {
        waitFor(prefix, 0);
    }

    private void waitFor(String prefix, int from) {
        // Polls for up to 10 s. Robolectric's main looper runs posted tasks only when idled, so
        // callbacks show up only through this loop.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String event : recorder.events.subList(from, recorder.events.size())) {
                if (event.startsWith(prefix)) {
                    return;
                }
            }
            sleep(10);
        }
        throw new AssertionError("no " + prefix + " in " + recorder.events);
    }

    /**
     * Takes one stream at the socket and answers its handshake once let through; gives the first
     * byte the engine sends on it, then drops it.
     */
    private static Future<Integer> acceptStream(final ServerSocket server, final CountDownLatch letThrough) {
        FutureTask<Integer> task = new FutureTask<>(() -> {
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(),
                        StandardCharsets.ISO_8859_1));
                String key = null;
                // Reads the HTTP upgrade request up to its blank line, keeping only the
                // Sec-WebSocket-Key header.
                for (String line = in.readLine(); !line.isEmpty(); line = in.readLine()) {
                    if (line.startsWith("Sec-WebSocket-Key:")) {
                        key = line.substring("Sec-WebSocket-Key:".length()).trim();
                    }
                }
                // The await result is ignored, so after 10 s the handshake is answered anyway.
                letThrough.await(10, TimeUnit.SECONDS);
                // Computes the Sec-WebSocket-Accept value from the client key, as the WebSocket
                // handshake requires.
                String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                        .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
                socket.getOutputStream().write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\n"
                        + "Connection: Upgrade\r\nSec-WebSocket-Accept: " + accept + "\r\n\r\n")
                        .getBytes(StandardCharsets.ISO_8859_1));
                // Returns the first byte of the first frame the engine sends, or -1 if the engine
                // closes the connection without sending a frame. Leaving the try block then closes
                // the socket.
                return in.read();
            }
        });
        new Thread(task, "stream-acceptor").start();
        return task;
    }

    private static String last(List<String> list) {
        return list.get(list.size() - 1);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** 16 kHz 16-bit little-endian mono: a sine of the frequency at amplitude 8000, or silence for 0. */
    private static byte[] tone(int hertz, int millis) {
        // 16 samples a millisecond, 2 bytes each: 300 ms gives 9600 bytes.
        byte[] pcm = new byte[16 * millis * 2];
        for (int i = 0; i < pcm.length / 2; i++) {
            // With hertz 0 every sine is 0, so the tone is silence.
            short sample = (short) Math.round(8000 * Math.sin(2 * Math.PI * hertz * i / 16000.0));
            // Low byte first, then the high byte of the same sample, as the little-endian 16-bit
            // PCM the engine records expects.
            pcm[2 * i] = (byte) sample;
            pcm[2 * i + 1] = (byte) (sample >> 8);
        }
        return pcm;
    }

    private static byte[] concat(byte[]... parts) {
        int length = 0;
        for (byte[] part : parts) {
            length += part.length;
        }
        byte[] all = new byte[length];
        int at = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, all, at, part.length);
            at += part.length;
        }
        return all;
    }

    /** Records what the listener and the language callback get, as text. */
    private static final class Recorder implements MLSpeechRealTimeTranscriptionListener {
        final List<String> events = new ArrayList<>();
        final MLSpeechRealTimeTranscription.LanguageCallback languages =
                new MLSpeechRealTimeTranscription.LanguageCallback() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        events.add("language error " + errorCode + " " + errorMsg);
                    }

                    @Override
                    public void onResult(List<String> languageList) {
                        events.add("languages " + languageList);
                    }
                };
        Bundle voiceInfo;
        double loudest;
        long voiceChunks;

        List<String> codes() {
            List<String> codes = new ArrayList<>();
            for (String event : events) {
                // Keeps an optional "language ", one word and its code. For example, "error
                // 12,errorMessage: x" becomes "error 12", while "languages [zh-CN, ...]" does not
                // match and stays whole.
                codes.add(event.replaceFirst("^((language )?\\w+ \\d+).*", "$1"));
            }
            return codes;
        }

        @Override
        public void onVoiceDataReceived(byte[] data, float energy, Bundle bundle) {
            voiceInfo = bundle;
            // The listener gets a float energy, and the first test checks the largest one seen
            // against 75 dB.
            loudest = Math.max(loudest, energy);
            voiceChunks++;
        }

        @Override
        public void onStartListening() {
            events.add("listening");
        }

        @Override
        public void onStartingOfSpeech() {
            events.add("speech");
        }

        @Override
        public void onRecognizingResults(Bundle results) {
            String text = results.getString(MLSpeechRealTimeTranscriptionConstants.RESULTS_RECOGNIZING);
            boolean isFinal = results.getBoolean(MLSpeechRealTimeTranscriptionConstants.RESULTS_PARTIALFINAL);
            StringBuilder event = new StringBuilder(isFinal ? "final " : "partial ").append(text);
            segments(event, " words", results, MLSpeechRealTimeTranscriptionConstants.RESULTS_WORD_OFFSET);
            segments(event, " sentences", results, MLSpeechRealTimeTranscriptionConstants.RESULTS_SENTENCE_OFFSET);
            events.add(event.toString());
        }

        private static void segments(StringBuilder event, String name, Bundle results, String key) {
            List<MLSpeechRealTimeTranscriptionResult> list = results.getParcelableArrayList(key);
            if (list.isEmpty()) {
                return;
            }
            List<String> items = new ArrayList<>();
            for (MLSpeechRealTimeTranscriptionResult item : list) {
                items.add(item.startTime + "-" + item.endTime + " " + item.text);
            }
            // Formats each segment as start-end and text, e.g. " words[200-500 nununu]".
            event.append(name).append(items);
        }

        @Override
        public void onState(int type, Bundle state) {
            events.add("state " + type);
        }

        @Override
        public void onError(int error, String errorMessage) {
            // No separator is added, so the public message's own leading comma follows the code
            // directly.
            events.add("error " + error + errorMessage);
        }
    }
}
