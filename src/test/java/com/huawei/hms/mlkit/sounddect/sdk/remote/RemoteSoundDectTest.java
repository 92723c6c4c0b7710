/*
 * Drives RemoteSoundDect through RemoteSoundDectCallback and checks what reaches the
 * MLSoundDetectListener. Each test prepares the detector, sets a listener, pushes events into the
 * callback, idles the main looper and releases the detector. Results and errors reach the listener
 * only after the main looper runs. The first test makes SoundDectImpl fail to initialise; the
 * second sends two results before the looper runs.
 */
package com.huawei.hms.mlkit.sounddect.sdk.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Looper;

import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.mlkit.sounddect.SoundDectImpl;
import com.huawei.hms.mlsdk.sounddect.MLSoundDetectConstants;
import com.huawei.hms.mlsdk.sounddect.MLSoundDetector;
import com.huawei.hms.mlsdk.sounddect.MLSoundDetectListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemoteSoundDectTest {
    @Test
    public void missingModelFailsInitAndReachesListenerAsMappedCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Integer> errors = new ArrayList<>();
        // prepare and setListener come before any callback, and release comes only after the
        // looper has been idled.
        RemoteSoundDect remote = RemoteSoundDect.getInstance();
        remote.prepare(app);
        remote.setListener(new MLSoundDetectListener() {
            @Override
            public void onSoundSuccessResult(Bundle result) {
            }

            @Override
            public void onSoundFailResult(int errorCode) {
                errors.add(errorCode);
            }
        }, app, null);

        // The model cannot be copied where the module keeps it, so the engine finds none.
        ContextWrapper noRoom = new ContextWrapper(app) {
            @Override
            public File getFilesDir() {
                // Points the files directory at a subfolder that this test never creates.
                return new File(app.getFilesDir(), "absent");
            }
        };
        SoundDectImpl module = new SoundDectImpl();
        module.addCallback(new RemoteSoundDectCallback(remote));
        // initialize returns its failure code straight to the caller.
        assertEquals(1017, module.initialize(ObjectWrapper.wrap(noRoom), null));
        // Nothing has reached the listener yet, because the failure is delivered through the main
        // looper.
        assertTrue(errors.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        remote.release(app);
        // The listener receives the mapped fatal-error constant exactly once, not the module's own
        // code.
        assertEquals(Collections.singletonList(MLSoundDetectConstants.SOUND_DETECT_ERROR_FATAL_ERROR), errors);
    }

    @Test
    public void resultsQueuedTogetherKeepTheirOwnSoundTypes() {
        Application app = RuntimeEnvironment.getApplication();
        List<Integer> types = new ArrayList<>();
        RemoteSoundDect remote = RemoteSoundDect.getInstance();
        remote.prepare(app);
        remote.setListener(new MLSoundDetectListener() {
            @Override
            public void onSoundSuccessResult(Bundle result) {
                types.add(result.getInt(MLSoundDetector.RESULTS_RECOGNIZED));
            }

            @Override
            public void onSoundFailResult(int errorCode) {
            }
        }, app, null);

        // Two results arrive from the module before the main thread handles the first.
        RemoteSoundDectCallback callback = new RemoteSoundDectCallback(remote);
        callback.onSoundSuccessResult(MLSoundDetectConstants.SOUND_EVENT_TYPE_LAUGHTER);
        callback.onSoundSuccessResult(MLSoundDetectConstants.SOUND_EVENT_TYPE_BABY_CRY);
        // Idling runs both queued deliveries in order, and each must carry its own type rather
        // than the last one sent.
        shadowOf(Looper.getMainLooper()).idle();
        remote.release(app);

        assertEquals(Arrays.asList(MLSoundDetectConstants.SOUND_EVENT_TYPE_LAUGHTER,
                MLSoundDetectConstants.SOUND_EVENT_TYPE_BABY_CRY), types);
    }
}
