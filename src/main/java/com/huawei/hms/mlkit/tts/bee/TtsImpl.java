/*
 * Serves the remote TTS delegate calls by forwarding them to one TtsEngine held in a process-wide
 * singleton, so every delegate handed out shares the same engine and synthesizer. initialize must
 * run first: it unwraps the caller's context, stores the lowercased language and speaker, the
 * folder path and a file manager on the engine, and builds the synthesizer. startSynthesis then
 * resets the engine's per-utterance fields, copies in the callback stored by addCallback, attaches
 * a fresh AudioOutputListener and synthesizes the text. stopSynthesis and destroy act on that
 * synthesizer, and destroy also clears the callback and closes the analytics timer that initialize
 * opened.
 */
package com.huawei.hms.mlkit.tts.bee;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlkit.common.ha.HianalyticsLog;
import com.huawei.hms.mlkit.common.ha.HianalyticsLogProvider;
import com.huawei.hms.mlkit.tts.common.IRemoteTtsCallback;
import com.huawei.hms.mlkit.tts.common.IRemoteTtsDelegate;
import com.huawei.hms.mlkit.tts.common.TtsCancelParcel;
import com.huawei.hms.mlkit.tts.common.TtsOptionsParcel;
import com.huawei.hms.mlkit.tts.common.TtsTextParcel;
import com.huawei.hms.mlkit.tts.core.AudioOutputListener;
import com.huawei.hms.mlkit.tts.core.TtsEngine;
import com.huawei.tts.voicesynthesizer.services.ExternalStorageFileManager;
import com.huawei.tts.voicesynthesizer.tasks.VoiceSynthesizer;

import java.util.Locale;

/**
 * A TTS extension to define the main functions.
 *
 * create a seperate interface with Parcel files to implement TTS service.
 *
 */
public class TtsImpl extends IRemoteTtsDelegate.Stub {
    /**
     * Null until initialize unwraps the caller's context; startSynthesis passes it to
     * beginAnalytics, so synthesis before initialize logs against a null context.
     */
    public Context context = null;

    /**
     * Created once per instance, and because getInstance hands out one shared instance, every
     * delegate returned by TtsCreator drives this same engine.
     */
    public TtsEngine engine = null;

    /**
     * Both analytics fields are overwritten by each beginAnalytics call; startSynthesis ends the
     * logger that its own beginAnalytics call created.
     */
    public HianalyticsLogProvider logProvider = null;

    public HianalyticsLog logger = null;

    /**
     * Reaches the engine only when startSynthesis copies it, so replacing it mid-synthesis affects
     * only the next utterance; destroy sets it back to null.
     */
    public IRemoteTtsCallback callback;

    public TtsImpl() {
        engine = new TtsEngine();
    }

    /**
     * Returns the shared TtsImpl instance.
     *
     * @return Interface for TtsImpl
     */
    public static TtsImpl getInstance() {
        // The nested holder class is initialized on first access, and JVM class initialization
        // runs once, so every caller gets the same instance without locking.
        return SingletonHolder.instance;
    }

    /**
     * functional interface to addcallback.
     *
     * @param callback
     */
    @Override
    public void addCallback(IRemoteTtsCallback callback) {
        // Replaces any earlier callback; null is accepted and is what the next startSynthesis will
        // hand to the engine.
        this.callback = callback;
    }

    /**
     * Releases the voice synthesizer and drops the callback.
     *
     * @return 0
     * @throws RemoteException
     */
    @Override
    public int destroy() throws RemoteException {
        // Closes the timer that initialize opens under the same "MLkitTtsBee" key.
        HianalyticsLogProvider.getInstance().reportAndCancelTimer("MLkitTtsBee");
        TtsEngine engine = this.engine;
        VoiceSynthesizer synthesizer = engine.synthesizer;
        // The null check lets destroy run more than once; afterwards the synthesizer is gone until
        // initialize builds a new one.
        if (synthesizer != null) {
            synthesizer.release();
            engine.synthesizer = null;
        }
        this.callback = null;
        return 0;
    }

    @Override
    public int getModelLevel() throws RemoteException {
        return 2;
    }

    @Override
    public int initialize(IObjectWrapper context, TtsOptionsParcel options) throws RemoteException {
        // Opens the analytics timer that destroy later reports and cancels.
        HianalyticsLogProvider.getInstance().initTimer("MLkitTtsBee");
        this.context = (Context) ObjectWrapper.unwrap(context);
        // Both options and its bundle must be non-null; if either is null, control falls through
        // to the RemoteException below without touching the engine.
        if (options != null) {
            Bundle bundle = options.bundle;
            if (bundle != null) {
                /**
                 * Report analysis log for Engine.
                 */
                bundle.putString("com.huawei.hms.client" + ".service.name:ml-computer-vision", "ml-computer-tts:3.6.0.300");
                // Runs after the service-name entry is added, so the analytics logger sees that
                // entry in the bundle.
                beginAnalytics(this.context, options.bundle);

                /**
                 * Print analysis log for Engine.
                 */
                com.huawei.hms.ml.common.utils.SmartLog.i("Tts_TtsImpl", "initialize|[huawei_module_mlkit_tts_bee]|[30600300]");
                engine.context = this.context;
                // Locale.ENGLISH keeps the lowercasing independent of the device locale, so
                // language and speaker keys compare the same on every device.
                engine.language = options.language.toLowerCase(Locale.ENGLISH);
                engine.speaker = options.person.toLowerCase(Locale.ENGLISH);
                float speed = options.speed;
                float volume = options.volume;
                float pitch = options.pitch;
                engine.folderPath = options.backPath;
                engine.fileManager = new ExternalStorageFileManager();
                engine.initSynthesizer(this.context, engine.language, 0, engine.speaker);
                return 0;
            }
        }
        // Reached for a null options or a null bundle alike, even though the message mentions only
        // options.
        SmartLog.e("Tts_TtsImpl", "detect|options is null");
        throw new RemoteException("Argument:bundle must be mandatory");
    }

    @Override
    public void startSynthesis(TtsTextParcel param) throws RemoteException {

        /**
         * Print analysis log for Engine.
         */
        com.huawei.hms.ml.common.utils.SmartLog.d("Tts_TtsImpl", "detect|Enter!");
        // Checked before any analytics or engine state is touched, so a null request leaves the
        // engine as it was.
        if (param == null) {
            SmartLog.e("Tts_TtsImpl", "detect|frame is null");
            throw new RemoteException("Argument:frame must be mandatory");
        }

        /**
         * Report analysis log for Engine.
         */
        beginAnalytics(this.context, new Bundle());

        String taskId = param.taskId;
        String text = param.text;
        String language = param.language;
        // These resets must precede synthesize: the engine reads textEnded, callback,
        // firstFramePending and startTimeMillis while output arrives.
        engine.textEnded = false;
        engine.callback = this.callback;
        engine.firstFramePending = true;
        engine.startTimeMillis = System.currentTimeMillis();
        // Requires initialize since the last destroy; otherwise the synthesizer field is null
        // here.
        engine.synthesizer.setOutputAudioStream(new AudioOutputListener(engine));
        engine.synthesizer.synthesize(text);
        // Ends the logger that the beginAnalytics call above created for this request.
        logProvider.logEnd(logger);
    }

    @Override
    public void stopSynthesis(TtsCancelParcel param) throws RemoteException {
        // Stops whatever the shared synthesizer is doing; the cancel parcel's contents are not
        // consulted, and the synthesizer must exist.
        engine.synthesizer.stop();
    }

    @Override
    public void updateConfig(TtsOptionsParcel options) throws RemoteException {
        // Only the bundle is checked here; reading the language, speaker and other settings from
        // options is left to engine.configure.
        if (options.bundle == null) {
            SmartLog.e("Tts_TtsImpl", "detect|options is null");
            throw new RemoteException("Argument:bundle must be mandatory");
        }
        engine.configure(options);
    }

    /**
     * Builds a new logger on each call and stores it in the shared fields, replacing the previous
     * one.
     */
    public final void beginAnalytics(Context context, Bundle bundle) {
        logProvider = HianalyticsLogProvider.getInstance();
        logger = logProvider.logBegin(context, bundle).setApiName("MLkitTtsBee")
                .setModuleName("MLkitTtsBee").setApkVersion("3.6.0.300");
    }

    public static final class SingletonHolder {
        public static TtsImpl instance = new TtsImpl();
    }
}
