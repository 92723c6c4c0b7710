/*
 * Runs the bee text-to-speech module end to end under Robolectric. Each test loads the module's
 * creator through the SDK's dynamic initializer, gets a delegate from it and initializes that
 * delegate for US English with the assets under src/main/assets/tts_bee. It then registers a
 * callback that records every PCM parcel. The first test checks the count, size and content of the
 * parcels for one sentence. The second runs synthesis on its own thread and checks that
 * stopSynthesis ends it after the first frame.
 */
package com.huawei.hms.mlkit.tts.bee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.mlkit.tts.common.IRemoteTtsCallback;
import com.huawei.hms.mlkit.tts.common.IRemoteTtsCreator;
import com.huawei.hms.mlkit.tts.common.IRemoteTtsDelegate;
import com.huawei.hms.mlkit.tts.common.TtsCancelParcel;
import com.huawei.hms.mlkit.tts.common.TtsOptionsParcel;
import com.huawei.hms.mlkit.tts.common.TtsParcel;
import com.huawei.hms.mlkit.tts.common.TtsTextParcel;
import com.huawei.hms.mlsdk.dynamic.AbstractInitializer;
import com.huawei.tts.voicesynthesizer.services.TTSHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TtsCreatorTest {
    /** Loads the bee module the way the SDK does: by the creator's class name. */
    static class BeeInitializer extends AbstractInitializer {
        @Override
        protected String getModuleName() {
            return "huawei_module_mlkit_tts_bee";
        }

        @Override
        protected String getCreatorClass() {
            return "com.huawei.hms.mlkit.tts.bee.TtsCreator";
        }

        @Override
        protected int getMinApkVersion() {
            return 0;
        }

        @Override
        protected IInterface generateDynamicDelegateBridge(IBinder iBinder) {
            // Turns the binder loaded for the creator class into an IRemoteTtsCreator proxy, which
            // is the type englishDelegate casts getDynamicDelegate() to.
            return IRemoteTtsCreator.Stub.asInterface(iBinder);
        }
    }

    /**
     * The stop test adds to this list from the thread that runs startSynthesis and reads it from
     * the test thread, so access is synchronized.
     */
    private final List<TtsParcel> parcels = Collections.synchronizedList(new ArrayList<>());

    /**
     * initial must run before getDynamicDelegate, and initialize must return 0 before the callback
     * is added, so every test starts from an initialized engine with its listener attached.
     */
    private IRemoteTtsDelegate englishDelegate(IRemoteTtsCallback callback) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        BeeInitializer initializer = new BeeInitializer();
        initializer.initial(app);
        IRemoteTtsDelegate delegate = ((IRemoteTtsCreator) initializer.getDynamicDelegate()).newRemoteTtsDelegate();
        TtsOptionsParcel options = new TtsOptionsParcel(new Bundle());
        options.language = "en-US";
        options.person = "Female";
        // The relative path is resolved against the working directory, so these tests expect to
        // run from the module root, where src/main/assets lives.
        options.backPath = new File("src/main/assets/tts_bee").getAbsolutePath();
        assertEquals(0, delegate.initialize(ObjectWrapper.wrap(app), options));
        delegate.addCallback(callback);
        return delegate;
    }

    @Test
    public void synthesizesPcmParcelsForASentence() throws Exception {
        IRemoteTtsDelegate delegate = englishDelegate(new IRemoteTtsCallback.Stub() {
            @Override
            public void callbackFromAPK(TtsParcel parcel) {
                parcels.add(parcel);
            }
        });

        // The assertions below run right after this call with no waiting, so they rely on
        // startSynthesis having delivered every parcel before it returns.
        delegate.startSynthesis(new TtsTextParcel("1", "Hello world.", "en-US", "Female"));

        // "hello world ." is 13 characters plus the end id; the stand-in plays 2 frames of 160
        // samples (320 bytes) per id, one tone per id.
        assertEquals(28, parcels.size());
        for (TtsParcel parcel : parcels) {
            assertEquals(320, parcel.bytesPcm.length);
            assertFalse(parcel.isLastText);
        }
        // Parcels 0 and 2 are the first frames of the first two ids, h and e, so a differing
        // sample at byte 40 shows that each id gets its own tone.
        assertNotEquals(parcels.get(0).bytesPcm[40], parcels.get(2).bytesPcm[40]);
        delegate.destroy();
    }

    @Test
    public void stopSynthesisEndsTheRunningSynthesis() throws Exception {
        // Counted down by the first callback, so the test thread knows synthesis is under way
        // before it stops it.
        CountDownLatch firstAudio = new CountDownLatch(1);
        IRemoteTtsDelegate delegate = englishDelegate(new IRemoteTtsCallback.Stub() {
            @Override
            public void callbackFromAPK(TtsParcel parcel) throws android.os.RemoteException {
                parcels.add(parcel);
                firstAudio.countDown();
                // Holds the first frame until stopSynthesis has raised the native cancel flag.
                TTSHandler handler = TtsImpl.getInstance().engine.synthesizer.ttsHandler;
                // The 5 s deadline keeps a cancel that never comes from holding the synthesis
                // thread forever; the test then fails on the parcel count instead of hanging.
                long deadline = System.currentTimeMillis() + 5000;
                while (handler.nativeIsCanceledFlag == 0 && System.currentTimeMillis() < deadline) {
                    Thread.yield();
                }
            }
        });
        // startSynthesis blocks for the whole text, so it runs on its own thread and leaves the
        // test thread free to call stopSynthesis.
        Thread synthesis = new Thread(() -> {
            try {
                delegate.startSynthesis(new TtsTextParcel("2", "One sentence. Another one. And a third.",
                        "en-US", "Female"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        synthesis.start();

        assertTrue(firstAudio.await(10, TimeUnit.SECONDS));
        // The cancel parcel carries the same id, 2, as the text being synthesized.
        delegate.stopSynthesis(new TtsCancelParcel("2"));
        // Waits at most 10 s, so a synthesis that ignores the cancel shows up as a live thread in
        // the next assertion rather than as a hang.
        synthesis.join(10000);

        assertFalse(synthesis.isAlive());
        // Only the frame held in the callback arrived; once the flag was raised, no later frame of
        // the three sentences was delivered.
        assertEquals(1, parcels.size());
        delegate.destroy();
    }
}
