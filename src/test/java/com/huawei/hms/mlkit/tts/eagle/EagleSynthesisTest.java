/*
 * Drives the eagle text-to-speech module through the same dynamic-loading path the SDK uses.
 * delegate() loads the creator and initializes a delegate for one language and speaker, with
 * speed, volume and pitch of 5 and the model under src/test/resources/eagle_model, and then
 * attaches a callback. The first test synthesizes a Chinese sentence and then an English one, and
 * checks parcel counts, sizes and which parcel is flagged last. The second test stops the task
 * from inside its own first callback.
 */
package com.huawei.hms.mlkit.tts.eagle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.mlkit.tts.common.IRemoteTtsCallback;
import com.huawei.hms.mlkit.tts.common.IRemoteTtsCreator;
import com.huawei.hms.mlkit.tts.common.IRemoteTtsDelegate;
import com.huawei.hms.mlkit.tts.common.TtsCancelParcel;
import com.huawei.hms.mlkit.tts.common.TtsOptionsParcel;
import com.huawei.hms.mlkit.tts.common.TtsParcel;
import com.huawei.hms.mlkit.tts.common.TtsTextParcel;
import com.huawei.hms.mlsdk.dynamic.AbstractInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EagleSynthesisTest {
    /** Loads the eagle module by its creator's class name, as the SDK does. */
    static class EagleInitializer extends AbstractInitializer {
        @Override
        protected String getModuleName() {
            return "huawei_module_mlkit_tts_eagle";
        }

        @Override
        protected String getCreatorClass() {
            return "com.huawei.hms.mlkit.tts.eagle.TtsCreator";
        }

        @Override
        protected int getMinApkVersion() {
            return 0;
        }

        @Override
        protected IInterface generateDynamicDelegateBridge(IBinder iBinder) {
            return IRemoteTtsCreator.Stub.asInterface(iBinder);
        }
    }

    /**
     * Not synchronized; the tests read it only after startSynthesis has returned.
     */
    private final List<TtsParcel> parcels = new ArrayList<>();

    /**
     * A fresh initializer is made on each call, so the Chinese and English delegates of one test
     * are independent; initialize must return 0 before the callback is attached.
     */
    private IRemoteTtsDelegate delegate(String language, String speaker, IRemoteTtsCallback callback)
            throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        EagleInitializer initializer = new EagleInitializer();
        initializer.initial(app);
        IRemoteTtsDelegate delegate = ((IRemoteTtsCreator) initializer.getDynamicDelegate()).newRemoteTtsDelegate();
        TtsOptionsParcel options = new TtsOptionsParcel(new Bundle());
        options.language = language;
        options.person = speaker;
        options.speed = 5f;
        options.volume = 5f;
        options.pitch = 5f;
        // Resolved against the working directory, so the tests must run from the module root.
        options.backPath = new File("src/test/resources/eagle_model").getAbsolutePath();
        assertEquals(0, delegate.initialize(ObjectWrapper.wrap(app), options));
        delegate.addCallback(callback);
        return delegate;
    }

    /**
     * Each call makes a new callback that appends to the shared parcels list.
     */
    private IRemoteTtsCallback collecting() {
        return new IRemoteTtsCallback.Stub() {
            @Override
            public void callbackFromAPK(TtsParcel parcel) {
                parcels.add(parcel);
            }
        };
    }

    @Test
    public void synthesizesChineseAndEnglishIntoPcmParcels() throws Exception {
        IRemoteTtsDelegate zh = delegate("zh-Hans", "zh-Hans-st-eagle-1", collecting());
        zh.startSynthesis(new TtsTextParcel("1", "你好，世界。", "zh-Hans", "zh-hans-st-eagle-1"));
        // two slices of "sil, two syllables of two phonemes, pau, ~": one tone of 800 samples per id
        assertEquals(14, parcels.size());
        // 1600 bytes are 800 16-bit samples, one id's tone in one parcel.
        assertEquals(1600, parcels.get(0).bytesPcm.length);
        // Parcels 1 and 2 come from different ids, so their samples at byte 40 differ.
        assertNotEquals(parcels.get(1).bytesPcm[40], parcels.get(2).bytesPcm[40]);
        assertFalse(parcels.get(12).isLastText);
        // Only the final parcel, index 13, carries isLastText; the one before it does not.
        assertTrue(parcels.get(13).isLastText);
        zh.destroy();

        // Cleared so that the English counts start from zero; the Chinese delegate has already
        // been destroyed.
        parcels.clear();
        IRemoteTtsDelegate en = delegate("en-US", "en-US-st-eagle-1", collecting());
        en.startSynthesis(new TtsTextParcel("2", "Hi, Bob.", "en-US", "en-us-st-eagle-1"));
        // "hi ," and "bob ." slices: sil, letters, pau, sil, ~; 640 samples per id
        assertEquals(13, parcels.size());
        // 1280 bytes are 640 16-bit samples, the English tone length per id.
        assertEquals(1280, parcels.get(0).bytesPcm.length);
        assertTrue(parcels.get(12).isLastText);
        en.destroy();
    }

    @Test
    public void stopSynthesisEndsTheTask() throws Exception {
        // A one-slot array lets the callback, which is built before the delegate exists, reach
        // that delegate in order to stop it.
        IRemoteTtsDelegate[] holder = new IRemoteTtsDelegate[1];
        holder[0] = delegate("zh-Hans", "zh-Hans-st-eagle-2", new IRemoteTtsCallback.Stub() {
            @Override
            public void callbackFromAPK(TtsParcel parcel) throws RemoteException {
                parcels.add(parcel);
                // Stops the running task, id 3, from inside the first callback, before any second
                // parcel can be delivered.
                holder[0].stopSynthesis(new TtsCancelParcel("3"));
            }
        });
        holder[0].startSynthesis(new TtsTextParcel("3", "你好，世界。我们走吧。", "zh-Hans", "zh-hans-st-eagle-2"));
        // The text has two sentences, yet only the parcel delivered before the stop is recorded,
        // and startSynthesis has already returned by this line.
        assertEquals(1, parcels.size());
        holder[0].destroy();
    }
}
