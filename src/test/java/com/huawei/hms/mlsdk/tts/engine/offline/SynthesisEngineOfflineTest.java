/*
 * Drives the offline synthesis engine end to end under Robolectric. setUp copies each module's
 * model files into the app's files directory. It then wires the engine to a Recorder callback and
 * sets speed, volume and pitch to 1 with a 16000 sample rate. Each test calls speak, which clears
 * the Recorder, starts one request marked as end of text, and blocks on the Recorder's latch until
 * onEnd fires. The Recorder writes lifecycle events and audio segments as short strings into two
 * separate lists, so assertions compare strings. It can also call stopAll from inside onSegment to
 * exercise interruption.
 */
package com.huawei.hms.mlsdk.tts.engine.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.synthesis.AudioSegment;
import com.huawei.hms.mlsdk.synthesis.EngineCallback;
import com.huawei.hms.mlsdk.synthesis.SynthesisRequest;
import com.huawei.hms.mlsdk.tts.engine.common.EngineConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class SynthesisEngineOfflineTest {
    /**
     * JUnit builds a new test instance per method, so each test starts with a fresh Recorder and
     * stopOnAudio false; within one test, speak clears it before every request.
     */
    private final Recorder recorder = new Recorder();

    private SynthesisEngineOffline engine;

    @Before
    public void setUp() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        MLApplication.initialize(app);
        // the modules' models, where the engine reads them: files/tts/<module>
        copy(new File("src/main/assets/tts_bee"), new File(app.getFilesDir(), "tts/bee"));
        // copy skips target files that already exist, so running setUp again over the same files
        // directory does not fail in Files.copy.
        copy(new File("src/test/resources/eagle_model"), new File(app.getFilesDir(), "tts/eagle"));
        engine = new SynthesisEngineOffline();
        // The callback must be in place before startSynthesis, because speak only returns once the
        // Recorder's onEnd has counted down its latch.
        engine.setEngineCallback(recorder);
        engine.setConfig(new EngineConfig().setSpeed(1f).setVolume(1f).setPitch(1f).setSampleRate(16000));
    }

    @Test
    public void beeAndEagleSpeakersGiveTheirModulesPcmAsSegments() throws Exception {
        // Only lifecycle events are returned here; audio segments go to recorder.audio, which
        // speak cleared before this request.
        List<String> events = speak("Hello world.", "en-US", "en-US-st-bee-1");
        // "Hello world." is 12 characters long, so a single range 0-12 covers the whole sentence.
        assertEquals(List.of("start", "event0", "range 0-12"), events.subList(0, 3));
        assertEquals(List.of("event1 interrupted=false", "end"), events.subList(events.size() - 2, events.size()));
        // the bee stand-in: 2 frames of 160 samples per id of "hello world ." and the end id
        assertEquals(28, recorder.audio.size());
        // 320 bytes per segment is 160 samples at 2 bytes each, and the indices run from 0 to 27
        // without a gap.
        assertEquals("audio 0 type=2 bytes=320", recorder.audio.get(0));
        assertEquals("audio 27 type=2 bytes=320", recorder.audio.get(27));

        // another module is loaded for an eagle speaker, named in any case
        events = speak("你好，世界。", "zh-Hans", "zh-Hans-st-eagle-1");
        // "你好，世界。" is 6 characters, hence range 0-6; the indices count characters, not bytes.
        assertEquals(List.of("start", "event0", "range 0-6"), events.subList(0, 3));
        assertTrue(events.contains("end"));
        // Because speak cleared the recorder, the 14 counts only the eagle request's segments and
        // none of the earlier bee ones.
        assertEquals(14, recorder.audio.size());
        // Segment size differs between modules: 1600 bytes here against 320 for bee.
        assertEquals("audio 0 type=2 bytes=1600", recorder.audio.get(0));
    }

    @Test
    public void anOnlineSpeakerIsRefusedAndAStopEndsTheTaskOnce() throws Exception {
        // A person that is not an offline module speaker yields exactly start, error 7002, end,
        // with no event0, range or audio in between.
        assertEquals(List.of("start", "error 7002", "end"), speak("Hello.", "en-US", "Female-en"));

        recorder.stopOnAudio = true;
        // Two sentences give the engine more to say than one segment, and the lowercase "zh-hans"
        // checks that the speaker name matches regardless of case.
        List<String> events = speak("你好，世界。我们走吧。", "zh-Hans", "zh-hans-st-eagle-2");
        // stopAll runs inside the first onSegment, so exactly one segment gets through before the
        // stop takes effect.
        assertEquals(1, recorder.audio.size());
        // A stopped task must not report end twice, once for the stop and once for normal
        // completion.
        assertEquals(1, Collections.frequency(events, "end"));
        assertTrue(events.contains("event1 interrupted=true"));
    }

    private List<String> speak(String text, String language, String person) throws InterruptedException {
        recorder.clear();
        engine.startSynthesis(new SynthesisRequest.Builder().setTaskId("t" + System.nanoTime()).setText(text)
                .setLanguage(language).setPerson(person).setEndOfText(true).build());
        // await returns false after 10 seconds without onEnd, which fails the test instead of
        // hanging it.
        assertTrue(recorder.ended.await(10, TimeUnit.SECONDS));
        // The pause lets callbacks that arrive after onEnd land in the list, so assertions also
        // catch extra events such as a second end.
        Thread.sleep(100);
        // A copy, so later callbacks or the next clear cannot change the list the test is
        // asserting on.
        return new ArrayList<>(recorder.events);
    }

    /**
     * Recursively mirrors from into to; Files.walk visits a directory before its contents, so
     * mkdirs always runs before any file is copied into it.
     */
    private static void copy(File from, File to) throws IOException {
        try (Stream<Path> paths = Files.walk(from.toPath())) {
            // A Stream cannot be used in a for-each loop directly, so its iterator method is cast
            // to Iterable.
            for (Path path : (Iterable<Path>) paths::iterator) {
                // For the root itself relativize yields an empty path, so target is to, and that
                // directory gets created too.
                File target = new File(to, from.toPath().relativize(path).toString());
                if (Files.isDirectory(path)) {
                    target.mkdirs();
                } else if (!target.exists()) {
                    Files.copy(path, target.toPath());
                }
            }
        }
    }

    /** Writes down what the engine reports; stops the engine at the first audio when asked. */
    private final class Recorder implements EngineCallback {
        /**
         * Synchronized lists, because engine callbacks may add entries on another thread while the
         * test thread copies or clears them.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());

        final List<String> audio = Collections.synchronizedList(new ArrayList<String>());

        /**
         * volatile because clear swaps in a new latch on the test thread while onEnd may count it
         * down on an engine thread.
         */
        volatile CountDownLatch ended = new CountDownLatch(1);

        volatile boolean stopOnAudio;

        /**
         * Must run before each request; a latch already at zero would make the next await return
         * at once.
         */
        void clear() {
            events.clear();
            audio.clear();
            ended = new CountDownLatch(1);
        }

        @Override
        public void onStart(String taskId) {
            events.add("start");
        }

        @Override
        public void onSegment(String taskId, AudioSegment segment) {
            // Only index, stream type and byte length are kept, enough to check order and segment
            // size without storing PCM.
            audio.add("audio " + segment.getIndex() + " type=" + segment.getStreamType() + " bytes="
                    + segment.getAudioData().length);
            if (stopOnAudio) {
                // stopAll is called re-entrantly from within the engine's own callback.
                engine.stopAll();
            }
        }

        @Override
        public void onEvent(String taskId, int eventId, Bundle bundle) {
            // eventId 2 is printed as its bundle's startIndex-endIndex, eventId 1 as its
            // interrupted flag, and any other id by number only.
            events.add(eventId == 2 ? "range " + bundle.getInt("startIndex") + "-" + bundle.getInt("endIndex")
                    : eventId == 1 ? "event1 interrupted=" + bundle.getBoolean("interrupted") : "event" + eventId);
        }

        @Override
        public void onWarning(String taskId, int warnId, String warnMsg) {
            events.add("warn " + warnId);
        }

        @Override
        public void onError(String taskId, int errorCode, String errorMsg) {
            events.add("error " + errorCode);
        }

        @Override
        public void onEnd(String taskId) {
            events.add("end");
            // The entry is added before countDown, so "end" is already in the list when await
            // returns.
            ended.countDown();
        }
    }
}
