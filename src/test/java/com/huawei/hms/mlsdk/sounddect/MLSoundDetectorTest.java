/*
 * Tests the sound detector by feeding Robolectric's microphone shadow with generated sine tones
 * and driving the main looper, on which the listener's callbacks must arrive. Reported types and
 * error codes go into two lists that the tests compare with the expected ones. The order each test
 * follows is: create the detector, set the listener, choose the audio with hear, start, listen,
 * then stop and destroy. The tests cover a single report for a loud tone, nothing for silence, a
 * restart after a stop during a blocking read, refusal while another app records, and engine
 * release without a listener.
 */
package com.huawei.hms.mlsdk.sounddect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Looper;

import com.huawei.hms.mlkit.sounddect.SoundDectImpl;
import com.huawei.hms.mlsdk.common.MLApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

@RunWith(RobolectricTestRunner.class)
public class MLSoundDetectorTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Filled by the listener on the main thread; the test thread reads the lists only between its
     * own looper idles.
     */
    private final List<Integer> types = new ArrayList<>();

    private final List<Integer> errors = new ArrayList<>();

    private final MLSoundDetectListener listener = new MLSoundDetectListener() {
        @Override
        public void onSoundSuccessResult(Bundle result) {
            // Success callbacks must be delivered on the main looper, not on the recording thread.
            assertTrue(Looper.getMainLooper().isCurrentThread());
            types.add(result.getInt(MLSoundDetector.RESULTS_RECOGNIZED));
        }

        @Override
        public void onSoundFailResult(int errorCode) {
            errors.add(errorCode);
        }
    };

    @Before
    public void setUp() {
        MLApplication.initialize(app);
    }

    /** The microphone hears a sine tone of this pitch (0: silence), 32 kHz 16-bit mono. */
    private static void hear(double hz) {
        hear(hz, false);
    }

    /** As above; a blocking microphone takes the audio's own time for each read, as a real one does. */
    private static void hear(double hz, boolean blocking) {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // The sample index runs across reads, so the sine keeps its phase from one buffer to
            // the next. It restarts at 0 for each new source installed by hear.
            private long n;

            @Override
            public int readInByteArray(byte[] audio, int offset, int size, boolean isBlocking) {
                if (blocking) {
                    // At 32000 samples a second and 2 bytes a sample the audio runs 64000 bytes a
                    // second. So a 16000-byte read parks for 16000 × 10^9 / 64000 ns = 250 ms.
                    LockSupport.parkNanos(size * 1_000_000_000L / 64000);
                }
                // The condition i + 1 < offset + size stops before a final odd byte, which is left
                // untouched but still counted in the returned size.
                for (int i = offset; i + 1 < offset + size; i += 2, n++) {
                    // Amplitude 8000 out of the 16-bit range; a frequency of 0 makes every sample
                    // 0, which is silence.
                    short s = (short) (8000 * Math.sin(2 * Math.PI * hz * n / 32000));
                    // Little-endian: the low byte first, then the high byte.
                    audio[i] = (byte) s;
                    audio[i + 1] = (byte) (s >> 8);
                }
                return size;
            }
        });
    }

    /** Runs the main looper for ms milliseconds, or until a type is reported. */
    private void listen(long ms) throws InterruptedException {
        // Callbacks posted to the main looper run only when the test idles it, so the loop idles
        // and sleeps in turn while the recording thread works. It stops early once any type is
        // reported.
        long end = System.currentTimeMillis() + ms;
        while (types.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void loudToneIsReportedOnceWithItsTypeAndSilenceWithNothing() throws Exception {
        MLSoundDetector detector = MLSoundDetector.createSoundDetector();
        detector.setSoundDetectListener(listener);
        hear(3500);
        assertTrue(detector.start(app));
        listen(5000);
        // The test waits and idles once more after the first report, so that a second report would
        // be caught; the assertion below demands exactly one.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        detector.stop();
        assertEquals(Collections.singletonList(MLSoundDetectConstants.SOUND_EVENT_TYPE_ALARM), types);

        types.clear();
        // Installing a new source restarts the audio as silence for the second run on the same
        // detector.
        hear(0);
        assertTrue(detector.start(app));
        listen(1000);
        detector.stop();
        detector.destroy();
        assertTrue(types.isEmpty());
        assertTrue(errors.isEmpty());
    }

    @Test
    public void startsAgainAfterAStopDuringABlockingRead() throws Exception {
        MLSoundDetector detector = MLSoundDetector.createSoundDetector();
        detector.setSoundDetectListener(listener);
        hear(3500, true);
        assertTrue(detector.start(app));
        listen(5000);
        // the read under way (250 ms a buffer) returns after the stop, and its frame reaches the handler
        detector.stop();
        // The wait lets that late read and its frame be handled; clearing afterwards drops
        // anything it reported, so only the second run counts.
        Thread.sleep(500);
        types.clear();
        // A 1000 Hz tone must be reported as a baby cry. The list may hold nothing else, so no
        // alarm may follow from the first run.
        hear(1000, true);
        assertTrue(detector.start(app));
        listen(5000);
        detector.stop();
        detector.destroy();
        assertEquals(Collections.singletonList(MLSoundDetectConstants.SOUND_EVENT_TYPE_BABY_CRY), types);
    }

    @Test
    public void busyMicrophoneIsRefusedWithAudioError() {
        MLSoundDetector detector = MLSoundDetector.createSoundDetector();
        detector.setSoundDetectListener(listener);
        ShadowAudioManager audio = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE));
        // Registers an active recording of another package on the microphone, so the detector
        // finds the microphone busy.
        audio.setActiveRecordingConfigurations(Collections.singletonList(audio.createActiveRecordingConfiguration(
                1, MediaRecorder.AudioSource.MIC, "other.app")), false);
        // start refuses by returning false, and the listener gets SOUND_DETECT_ERROR_AUDIO without
        // the test idling the main looper.
        assertFalse(detector.start(app));
        detector.destroy();
        assertEquals(Collections.singletonList(MLSoundDetectConstants.SOUND_DETECT_ERROR_AUDIO), errors);
    }

    @Test
    public void stopAndDestroyWithoutListenerReleaseTheEngine() {
        MLSoundDetector detector = MLSoundDetector.createSoundDetector();
        detector.stop();
        detector.destroy();
        // stop and destroy on a detector that never had a listener or a start still leave the
        // singleton's engine null.
        assertNull(SoundDectImpl.getInstance().engine);
    }
}
