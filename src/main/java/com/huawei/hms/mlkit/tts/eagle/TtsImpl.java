/*
 * Serves remote text-to-speech calls by driving one SynthesisSession that holds the settings, the
 * engine options, the client callback and the synthesizer. initialize must run first: it stores
 * the context, rescales speed, volume and pitch onto the engine's range, and builds the
 * synthesizer through session.initSynthesizer. addCallback should come before startSynthesis,
 * because the callback is copied into the session only when synthesis starts. startSynthesis then
 * hands a task and a SynthesisCallback to the synthesizer, stopSynthesis halts it, updateConfig
 * re-applies settings through the session, and destroy releases the synthesizer and drops the
 * callback.
 */
package com.huawei.hms.mlkit.tts.eagle;

import android.content.Context;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlkit.common.ha.HianalyticsLogProvider;
import com.huawei.hms.mlkit.tts.common.IRemoteTtsCallback;
import com.huawei.hms.mlkit.tts.common.IRemoteTtsDelegate;
import com.huawei.hms.mlkit.tts.common.TtsCancelParcel;
import com.huawei.hms.mlkit.tts.common.TtsOptionsParcel;
import com.huawei.hms.mlkit.tts.common.TtsTextParcel;
import com.huawei.hms.mlkit.tts.synthesis.SynthesisCallback;
import com.huawei.hms.mlkit.tts.synthesis.SynthesisSession;
import com.huawei.hms.tts.voicesynthesizer.tasks.TtsEagleTask;
import com.huawei.hms.tts.voicesynthesizer.tasks.VoiceSynthesizer;

import java.util.Locale;

/** Remote TTS delegate that runs synthesis on the eagle voice synthesizer. */
public class TtsImpl extends IRemoteTtsDelegate.Stub {

    private static final String TAG = "Tts_TtsImpl";

    /** application context */
    public Context appContext = null;

    /**
     * Created once per delegate in the constructor and shared with every SynthesisCallback, so
     * each call on this object works on the same synthesizer and settings.
     */
    public SynthesisSession session = null;

    /**
     * Reaches the session only in startSynthesis, so a callback added during a synthesis takes
     * effect on the next one.
     */
    public IRemoteTtsCallback callback;

    /**
     * Class initialization builds the instance on the first getInstance call, not when TtsImpl
     * itself loads.
     */
    public static final class InstanceHolder {
        public static TtsImpl instance = new TtsImpl();
    }

    public static TtsImpl getInstance() {
        return InstanceHolder.instance;
    }

    public TtsImpl() {
        session = new SynthesisSession();
    }

    @Override
    public int getModelLevel() throws RuntimeException {
        return 2;
    }

    @Override
    public int initialize(IObjectWrapper wrapper, TtsOptionsParcel options)
            throws RemoteException {
        // The context is stored before the options check, so it is kept even when the call then
        // throws.
        appContext = (Context) ObjectWrapper.unwrap(wrapper);
        if (options == null || options.bundle == null) {
            SmartLog.e(TAG, "initialize|options is null");
            throw new RemoteException("Argument:bundle must be mandatory");
        }
        // Writes a service-name entry into the caller's bundle before the settings are read.
        String service = "ml-computer-tts";
        options.bundle.putString(
                "com.huawei.hms.client.service.name:ml-computer-vision",
                service + ":" + "3.6.0.300");
        SmartLog.d(TAG, "this excute initialize method");
        long ret = 30600300L;
        SmartLog.i(TAG, "initialize|[huawei_module_mlkit_tts_eagle]|" + "[" + ret + "]");

        session.appContext = appContext;
        // language and person must be non-null; lowercasing with Locale.ENGLISH keeps the later
        // "zh-hans"/"en-us" and speaker-name matches independent of the device locale.
        session.language = options.language.toLowerCase(Locale.ENGLISH);
        session.speaker = options.person.toLowerCase(Locale.ENGLISH);
        // Map the client's speed, volume and pitch onto the engine's scale.
        options.speed = options.speed * 20f;
        options.volume = 40f + options.volume * 20f;
        // The parcel is changed in place. Worked example: speed 1 becomes 20, volume 1 becomes 60,
        // pitch 2 becomes 88, and pitch 7 becomes 120. At pitch 5 both branches give 100.
        if (options.pitch <= 5f) {
            options.pitch = 80f + options.pitch * 4f;
        } else {
            options.pitch = 100f + (options.pitch - 5f) * 10f;
        }
        session.speed = options.speed;
        session.volume = options.volume;
        session.pitch = options.pitch;
        String backPath = options.backPath;
        // The engine language is 1 only for "en-us" and 0 for every other value. An unknown
        // speaker name gives -1.
        session.initSynthesizer(
                appContext,
                session.language.equals("zh-hans") || !session.language.equals("en-us") ? 0 : 1,
                session.getSpeakerId(session.speaker),
                options);
        // Returns 0 once setup finishes; failures show up only as thrown exceptions.
        return 0;
    }

    @Override
    public void addCallback(IRemoteTtsCallback callback) {
        this.callback = callback;
    }

    @Override
    public int destroy() throws RemoteException {

        SmartLog.i(TAG, "destroy|Enter to eagle TtsImpl destroy!");
        HianalyticsLogProvider logProvider = HianalyticsLogProvider.getInstance();
        logProvider.reportAndCancelTimer("MLkitTtsEagle");
        // The null check lets destroy run again without effect. Clearing the field also turns a
        // later stopSynthesis into a no-op.
        if (session.synthesizer != null) {
            SmartLog.i("com.huawei.hms.mlkit.tts.e.c", "destroy|Enter to eagle TtsJNI destroy!");
            session.synthesizer.destroy();
            session.synthesizer = null;
        }
        this.callback = null;
        return 0;
    }

    @Override
    public void startSynthesis(TtsTextParcel textParcel) throws RemoteException {
        SmartLog.d(TAG, "detect|Enter!");
        if (textParcel == null) {
            SmartLog.e(TAG, "detect|frame is null");
            throw new RemoteException("Argument:frame must be mandatory");
        }
        SmartLog.d(TAG, "detect|result!");

        String taskId = textParcel.taskId;
        String text = textParcel.text;
        String language = textParcel.language;
        String speaker = textParcel.speaker;

        // Copies the current callback into the session so SynthesisCallback can deliver audio to
        // it.
        session.callback = this.callback;
        TtsEagleTask task = new TtsEagleTask();
        task.setText(text);
        // The language comes from the session set by initialize or updateConfig, not from the
        // parcel; for any other language the task keeps its own default.
        if (session.language.equals("zh-hans")) {
            task.setLanguage(0);
        } else if (session.language.equals("en-us")) {
            task.setLanguage(1);
        }
        // The speaker comes from the text parcel, not the session, and is not lowercased here, so
        // it must match the lowercase names exactly or it maps to -1.
        task.setSpeaker(session.getSpeakerId(speaker));
        // Arms the one-time first-frame latency log in SynthesisCallback, which is measured from
        // this startTime.
        session.pendingFirstFrame = true;
        session.startTime = System.currentTimeMillis();
        // session.options and session.synthesizer are set only by initSynthesizer, so initialize
        // must have run.
        session.synthesizer.startSynthesis(session.options, task, new SynthesisCallback(session));
    }

    @Override
    public void stopSynthesis(TtsCancelParcel cancelParcel) throws RemoteException {
        // Read once into a local, so the check and the call use the same reference.
        VoiceSynthesizer synthesizer = session.synthesizer;
        if (synthesizer != null) {
            synthesizer.stop();
        }
    }

    @Override
    public void updateConfig(TtsOptionsParcel options) throws RemoteException {
        if (options.bundle == null) {
            SmartLog.e(TAG, "updateConfig|options is null");
            throw new RemoteException("Argument:bundle must be mandatory");
        }
        session.updateOptions(options);
    }
}
