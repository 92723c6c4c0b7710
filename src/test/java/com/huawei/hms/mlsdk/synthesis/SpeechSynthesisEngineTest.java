/*
 * Runs SpeechSynthesisEngine under Robolectric against a local CloudStandInServer. Each test
 * points MLApplication at a server path and API key through useService, starts a synthesis and
 * blocks until the Recorder sees onEnd. The Recorder turns every callback into a string event and
 * keeps each audio piece, so assertions compare callback order, error codes and the joined audio.
 * serve registers a canned reply under a base path, and segment writes the 8-byte headers and
 * audio bytes that such replies are built from. Recorder.clear has to run before each start,
 * because its end latch opens only once.
 */
package com.huawei.hms.mlsdk.synthesis;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.galdera.cloud.CloudStandInServer;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLApplicationSetting;
import com.huawei.hms.mlsdk.tts.engine.common.EngineConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SpeechSynthesisEngineTest {
    private static final String KEY = "test-key";

    private CloudStandInServer server;

    private final Recorder recorder = new Recorder();

    private SpeechSynthesisEngine engine;

    @Before
    public void setUp() throws IOException {
        server = new CloudStandInServer(KEY);
        useService(server.getUrl(), KEY);
        engine = new SpeechSynthesisEngine();
        engine.setEngineCallback(recorder);
        // The 16000 Hz sample rate set here is what the PCM length in
        // twoSentencesGiveStartRangesPcmAndEndInOrder is computed from.
        engine.setConfig(new EngineConfig().setPerson("Female-zh").setPitch(1.0f).setSampleRate(16000)
                .setSpeed(1.0f).setVolume(1.0f));
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void twoSentencesGiveStartRangesPcmAndEndInOrder() throws Exception {
        String text = "Hello world. How are you?";
        List<String> events = speak(text);

        List<String> order = new ArrayList<>();
        for (String event : events) {
            // Non-audio events are added as they are, and each run of audio events is added once,
            // as "audio". This relies on "start" arriving first, because order is empty until
            // something is added.
            if (!event.startsWith("audio") || !order.get(order.size() - 1).startsWith("audio")) {
                order.add(event.startsWith("audio") ? "audio" : event);
            }
        }
        // Each sentence gets its text range and then its audio: "Hello world." spans 0-12 and "How
        // are you?" spans 13-25, which skips the space at index 12.
        assertEquals(List.of("start", "event0", "range 0-12", "audio", "range 13-25", "audio",
                "event1 interrupted=false", "end"), order);
        assertEquals("Hello world.", text.substring(0, 12));
        assertEquals("How are you?", text.substring(13, 25));
        // 80 ms of 16 kHz 16-bit PCM per character; the first segment is cut into 2000-byte pieces
        byte[] pcm = recorder.audio();
        // Both sentences have 12 characters. At 16000 samples per second, 80 ms is 1280 samples of
        // 2 bytes each, so 2 sentences × 12 characters × 2560 bytes = 61440.
        assertEquals(2 * 12 * 1280 * 2, pcm.length);
        assertTrue(events.contains("audio type=2 index=0 bytes=2000"));
        // The second 16-bit sample, bytes 2 and 3, must not be zero, so the audio is more than
        // silence.
        assertTrue(pcm[2] != 0 || pcm[3] != 0);
    }

    @Test
    public void errorsOfTheServiceReachTheCallback() throws Exception {
        // wrong key: the 401 reply's cloud code is reported before the HTTP status
        useService(server.getUrl(), "other-key");
        assertTrue(speak("Hi.").contains("error 1001 Token is invalid or expired."));

        // a bad request: 400 with the error JSON
        useService(server.getUrl(), KEY);
        // A speed of 9 is what makes the server answer 400. It stays set for the rest of this
        // test, where every later reply is canned or absent.
        engine.setConfig(new EngineConfig().setPerson("Female-zh").setSampleRate(16000).setSpeed(9f)
                .setVolume(1f).setPitch(1f));
        // prefix keeps only "error" and the code, so the message text is not compared.
        assertEquals("error 3001", prefix(speak("Hi."), "error"));

        // a reply that is no JSON: the HTTP status is the code
        serve("/plain", 500, "text/plain", new byte[] {'x'});
        assertEquals("error 500", prefix(speak("Hi."), "error"));

        // a 200 reply carrying an error JSON instead of audio
        serve("/json", 200, "application/json", "{\"retCode\":\"2005\",\"retMsg\":\"busy\"}".getBytes());
        assertTrue(speak("Hi.").contains("error 2005 busy"));

        // nothing listens: the network is unavailable
        int port;
        // Binding port 0 takes a free port, and closing the socket at once leaves nothing
        // listening there, so the engine's connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        useService("http://127.0.0.1:" + port, KEY);
        assertEquals(List.of("start", "error 104 The network is unavailable.", "end"), speak("Hi."));
    }

    @Test
    public void stopAllDuringARequestEndsTheTaskOnceWithoutError() throws Exception {
        // arrived opens when the request reaches the handler, and release holds the reply back
        // until the test has called stopAll.
        final CountDownLatch arrived = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        server.register("/slow/v1/tts/text2audio", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                arrived.countDown();
                try {
                    release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // This error reply only comes after stopAll, so it must not reach the callback.
                CloudStandInServer.sendJson(exchange, 500, "{}");
            }
        });
        useService(server.getUrl() + "/slow", KEY);
        engine.startSynthesis(request("t1", "Hello."));
        // stopAll has to come while the request is in flight, and this wait makes sure it does.
        assertTrue(arrived.await(5, TimeUnit.SECONDS));
        engine.stopAll();
        release.countDown();
        // The 300 ms give the late 500 reply time to be handled, so a stray error or a second end
        // would show in the list.
        Thread.sleep(300);
        assertEquals(List.of("start", "end"), recorder.events());
    }

    @Test
    public void headersGiveLengthsFromTheirBitsAndTheLastSegmentFlagEndsTheReply() throws Exception {
        // 70000 bytes need all 22 length bits; the second segment says it is the last, so the third
        // is never read
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        // The header bytes for 70000 are 70000 >> 14 = 4, then (70000 >> 6) & 0xff = 1093 & 0xff =
        // 69, then ((70000 & 0x3f) << 2) | 1 = (48 << 2) | 1 = 193. Its text 0-3 is "abc".
        segment(reply, 0, 70000, 1, 0, 3);
        // more = 0 marks this as the last segment, and its text 4-6 is "de". The segment after it,
        // with text 7-9 "fg", adds no range and no audio.
        segment(reply, 0, 100, 0, 4, 2);
        segment(reply, 0, 100, 0, 7, 2);
        serve("/bits", 200, "application/octet-stream", reply.toByteArray());
        List<String> events = speak("abc de fg");
        assertEquals(70100, recorder.audio().length);
        assertEquals(List.of("range 0-3", "range 4-6"), ranges(events));
        assertEquals(1, Collections.frequency(events, "end"));

        // an error segment (a header alone) is reported and skipped; a reply that ends before a
        // last-segment flag gives an error too
        reply.reset();
        // A first byte of 0x10 with length 0 and no audio gives the error segment, and more = 1
        // keeps the reader going. The next segment also sets more = 1, but the reply ends after
        // it, which brings the second 102 error.
        segment(reply, 0x10, 0, 1, 0, 2);
        segment(reply, 0, 100, 1, 0, 2);
        serve("/broken", 200, "application/octet-stream", reply.toByteArray());
        events = speak("ab");
        assertEquals(100, recorder.audio().length);
        assertEquals(2, Collections.frequency(events, "error 102 An audio segment is abnormal."));
        assertTrue(events.contains("event1 interrupted=false"));
    }

    @Test
    public void mp3SegmentsOfSpecialSpeakersCarryThePreviousTail() throws Exception {
        engine.setConfig(new EngineConfig().setPerson("zh-Hans-st-3").setSampleRate(16000).setSpeed(1f)
                .setVolume(1f).setPitch(1f));
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        segment(reply, 0, 1000, 1, 0, 1);
        segment(reply, 0, 1000, 0, 0, 1);
        serve("/mp3", 200, "application/octet-stream", reply.toByteArray());
        recorder.clear();
        engine.startSynthesis(new SynthesisRequest.Builder().setTaskId("m").setText("a").setLanguage("zh-Hans")
                .setPerson("zh-Hans-st-3").build());
        recorder.awaitEnd();
        List<byte[]> pieces = recorder.pieces();
        assertEquals(2, pieces.size());
        assertEquals(1000, pieces.get(0).length);
        // 1432 is the 1000 bytes of the second segment plus the last 432 bytes of the first, which
        // begin at 1000 − 432 = 568.
        assertEquals(1432, pieces.get(1).length);
        byte[] tail = new byte[432];
        System.arraycopy(pieces.get(0), 568, tail, 0, 432);
        byte[] head = new byte[432];
        System.arraycopy(pieces.get(1), 0, head, 0, 432);
        // Byte 568 of the first piece is (568 × 7) & 0xff = 136, while the second segment's own
        // first byte is 0. So this match shows the carried tail and not the segment's start.
        assertArrayEquals(tail, head);
        assertTrue(recorder.events().contains("audio type=9 index=1 bytes=1432"));
    }

    private List<String> speak(String text) throws InterruptedException {
        recorder.clear();
        engine.startSynthesis(request("task-" + System.nanoTime(), text));
        recorder.awaitEnd();
        return recorder.events();
    }

    private static SynthesisRequest request(String taskId, String text) {
        return new SynthesisRequest.Builder().setTaskId(taskId).setText(text).setLanguage("en-US")
                .setPerson("Female-zh").setEndOfText(true).build();
    }

    private static void useService(String url, String key) {
        // MLApplication is initialized again on every call, with the one URL as its whole service
        // list, and the key is then set on the instance.
        MLApplication.initialize(RuntimeEnvironment.getApplication(), new MLApplicationSetting.Factory()
                .setMLServiceUrls(Collections.singletonList(url)).create());
        MLApplication.getInstance().setApiKey(key);
    }

    /** Serves the body at base/v1/tts/text2audio and points the service at base. */
    private void serve(final String base, final int status, final String type, final byte[] body) {
        server.register(base + "/v1/tts/text2audio", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                CloudStandInServer.readBody(exchange);
                CloudStandInServer.send(exchange, status, type, body);
            }
        });
        useService(server.getUrl() + base, KEY);
    }

    /** A header (byte 0, 22-bit length, more flag, text start and length) and length bytes of audio. */
    private static void segment(ByteArrayOutputStream out, int first, int length, int more, int start, int textLength) {
        out.write(first);
        // The length is written as bits 21-14, then bits 13-6. The third byte holds bits 5-0
        // shifted up by two, with more in bit 0 and bit 1 left at zero.
        out.write(length >> 14);
        out.write((length >> 6) & 0xff);
        out.write(((length & 0x3f) << 2) | more);
        out.write(start >> 8);
        out.write(start & 0xff);
        out.write(textLength >> 8);
        out.write(textLength & 0xff);
        for (int i = 0; i < length; i++) {
            // write keeps only the low 8 bits of i × 7 + start, so the bytes vary by position and
            // by start.
            out.write(i * 7 + start);
        }
    }

    /**
     * Returns the event up to the first space after the code. For "error 3001 ..." with start
     * "error", the search begins at index 6 and stops at 10, giving "error 3001". It returns null
     * if no event starts with start, and the substring throws if that event has no space after its
     * code.
     */
    private static String prefix(List<String> events, String start) {
        for (String event : events) {
            if (event.startsWith(start)) {
                return event.substring(0, event.indexOf(' ', start.length() + 1));
            }
        }
        return null;
    }

    private static List<String> ranges(List<String> events) {
        List<String> result = new ArrayList<>();
        for (String event : events) {
            if (event.startsWith("range")) {
                result.add(event);
            }
        }
        return result;
    }

    /** Writes down what the engine reports, in order. */
    private static final class Recorder implements EngineCallback {
        private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

        private final List<byte[]> pieces = Collections.synchronizedList(new ArrayList<byte[]>());

        /**
         * volatile, so onEnd reads the latch that clear put in last. Replacing the latch keeps an
         * earlier onEnd from satisfying a new wait.
         */
        private volatile CountDownLatch ended = new CountDownLatch(1);

        void clear() {
            events.clear();
            pieces.clear();
            ended = new CountDownLatch(1);
        }

        void awaitEnd() throws InterruptedException {
            assertTrue(ended.await(10, TimeUnit.SECONDS));
        }

        List<String> events() {
            return new ArrayList<>(events);
        }

        List<byte[]> pieces() {
            return new ArrayList<>(pieces);
        }

        byte[] audio() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (byte[] piece : pieces()) {
                out.write(piece, 0, piece.length);
            }
            return out.toByteArray();
        }

        @Override
        public void onStart(String taskId) {
            events.add("start");
        }

        @Override
        public void onSegment(String taskId, AudioSegment segment) {
            pieces.add(segment.getAudioData());
            events.add("audio type=" + segment.getStreamType() + " index=" + segment.getIndex() + " bytes="
                    + segment.getAudioData().length);
        }

        @Override
        public void onEvent(String taskId, int eventId, Bundle bundle) {
            // Event id 2 carries startIndex and endIndex, and id 1 carries an interrupted flag.
            // Any other id is recorded as its number alone, as with event0.
            if (eventId == 2) {
                events.add("range " + bundle.getInt("startIndex") + "-" + bundle.getInt("endIndex"));
            } else if (eventId == 1) {
                events.add("event1 interrupted=" + bundle.getBoolean("interrupted"));
            } else {
                events.add("event" + eventId);
            }
        }

        @Override
        public void onWarning(String taskId, int warnId, String warnMsg) {
            events.add("warn " + warnId);
        }

        @Override
        public void onError(String taskId, int errorCode, String errorMsg) {
            events.add("error " + errorCode + " " + errorMsg);
        }

        @Override
        public void onEnd(String taskId) {
            events.add("end");
            // The count drops only after "end" is added, so a waiter that wakes already finds it
            // in the list.
            ended.countDown();
        }
    }
}
