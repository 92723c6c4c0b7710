/*
 * Synthesizes text on the device through a dynamically loaded module chosen by the speaker's name.
 * startSynthesis records the task and hands it to the shared pool. synthesize, holding the
 * engine's lock, runs one text at a time: prepare loads or reconfigures the module, the start
 * events go out, the module is asked to synthesize, and each PCM parcel it calls back with becomes
 * an audio segment of the running request. stopAll can end tasks from any thread; the task set
 * decides whether synthesize or stopAll reports a task's end, so each task ends once.
 */
package com.huawei.hms.mlsdk.tts.engine.offline;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.mlkit.tts.common.IRemoteTtsCallback;
import com.huawei.hms.mlkit.tts.common.IRemoteTtsDelegate;
import com.huawei.hms.mlkit.tts.common.TtsCancelParcel;
import com.huawei.hms.mlkit.tts.common.TtsOptionsParcel;
import com.huawei.hms.mlkit.tts.common.TtsParcel;
import com.huawei.hms.mlkit.tts.common.TtsTextParcel;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.internal.client.adapter.AvailableAdapterManager;
import com.huawei.hms.mlsdk.synthesis.Logger;
import com.huawei.hms.mlsdk.synthesis.SynthesisEngineBase;
import com.huawei.hms.mlsdk.synthesis.SynthesisRequest;
import com.huawei.hms.mlsdk.synthesis.TaskExecutor;
import com.huawei.hms.mlsdk.tts.engine.common.EngineConfig;
import com.huawei.hms.mlsdk.tts.engine.common.SpeakerManager;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Speech synthesis on the device: the speaker picks the module (bee or eagle), which the module
 * loader loads; its PCM parcels become the task's audio segments. One text is synthesized at a time.
 */
public class SynthesisEngineOffline extends SynthesisEngineBase {
    private static final String TAG = "SynthesisEngineOffline";

    /**
     * The speaker's module cannot be loaded.
     */
    private static final int ERR_MODULE_UNAVAILABLE = 7001;

    /**
     * The speaker is no offline speaker.
     */
    private static final int ERR_SPEAKER = 7002;

    /**
     * The module failed to set up or to synthesize.
     */
    private static final int ERR_SYNTHESIS = 7003;

    /**
     * The modules take speed, volume and pitch from 0 to 10, 5 being normal; the engine's 1.0 is normal.
     */
    private static final float MODULE_SCALE = 5f;

    /**
     * One loader per module key, filled in the constructor and never changed.
     */
    private final Map<String, TtsModuleInitializer> initializers = new HashMap<>();

    /**
     * Tasks taken and not yet ended; guarded by synchronizing on the set.
     */
    private final Set<String> tasks = new LinkedHashSet<>();

    private final IRemoteTtsCallback moduleCallback = new IRemoteTtsCallback.Stub() {
        @Override
        public void callbackFromAPK(TtsParcel parcel) {
            // Read once into a local, because synthesize clears the field when the text ends and
            // stopAll may mark the task stopped meanwhile; parcels after a stop, outside a running
            // text or without PCM bytes are dropped.
            SynthesisRequest request = runningRequest;
            if (request == null || isStopped(request.getTaskId()) || parcel == null || parcel.bytesPcm == null
                    || parcel.bytesPcm.length == 0) {
                return;
            }
            // index numbers the parcels of the running text from 0; synthesize resets it for each
            // text, and only this callback advances it.
            sendAudio(request, parcel.bytesPcm, 2, 0, request.getText().length(), index++);
        }
    };

    /**
     * Volatile because stopAll reads it without the engine's lock.
     */
    private volatile IRemoteTtsDelegate delegate;

    /**
     * Key of the module that delegate belongs to; this field and appliedOptions change only under
     * the engine's lock.
     */
    private String loadedModule;

    /**
     * The options the loaded module was last given, to tell when they change.
     */
    private String appliedOptions;

    private volatile SynthesisRequest runningRequest;

    private int index;

    public SynthesisEngineOffline() {
        initializers.put(SpeakerManager.MODULE_BEE,
                new TtsModuleInitializer("huawei_module_mlkit_tts_bee", "com.huawei.hms.mlkit.tts.bee.TtsCreator"));
        initializers.put(SpeakerManager.MODULE_EAGLE,
                new TtsModuleInitializer("huawei_module_mlkit_tts_eagle", "com.huawei.hms.mlkit.tts.eagle.TtsCreator"));
        // No person or language is set, so until setConfig supplies them a request must name its
        // own speaker, or prepare reports ERR_SPEAKER.
        this.config = new EngineConfig().setPitch(1.0f).setSampleRate(16000).setSpeed(1.0f).setVolume(1.0f);
    }

    /**
     * Takes effect with the next text synthesized.
     */
    @Override
    public void setConfig(EngineConfig config) {
        // The new config replaces the defaults as a whole, so a pitch it never set is 0 and
        // reaches the module as 0 * 5 = 0.
        this.config = config;
    }

    /**
     * @return whether the module of the speaker loads
     */
    public boolean isModuleAvailable(String person) {
        String module = SpeakerManager.getInstance().getModule(person);
        // A name that is not an offline speaker answers false without loading anything.
        if (module == null) {
            return false;
        }
        TtsModuleInitializer initializer = initializers.get(module);
        initializer.initial(MLApplication.getInstance().getAppContext());
        return AvailableAdapterManager.getInstance().isAvailable(initializer.getDynamicContext(), initializer);
    }

    @Override
    public void startSynthesis(final SynthesisRequest request) {
        Logger.debug(TAG, "startSynthesis|event=" + request);
        synchronized (tasks) {
            // Recorded before onStart and before queuing, so a stopAll right after this call
            // already sees the task and ends it.
            tasks.add(request.getTaskId());
        }
        if (listener != null) {
            listener.onStart(request.getTaskId());
        }
        // The caller returns at once; the pooled thread then waits on the engine's lock while
        // another text runs.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synthesize(request);
            }
        });
    }

    /**
     * Holding the engine's lock keeps to one text at a time and serializes module loading,
     * reconfiguration and unloading.
     */
    private synchronized void synthesize(SynthesisRequest request) {
        String taskId = request.getTaskId();
        // A task stopped while it waited for the lock is skipped; stopAll has already reported its
        // end.
        if (isStopped(taskId)) {
            return;
        }
        runningRequest = request;
        index = 0;
        try {
            IRemoteTtsDelegate module = prepare(request);
            if (module != null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("playExter", request.isPlayExternal());
                // Event order for each text: 0 first, then 2 with the whole text's range when
                // isPlayExternal is false, and 1 once the module's call returns.
                sendEvent(taskId, 0, bundle);
                if (!request.isPlayExternal()) {
                    Bundle range = new Bundle();
                    range.putInt("startIndex", 0);
                    range.putInt("endIndex", request.getText().length());
                    range.putBoolean("playExter", false);
                    sendEvent(taskId, 2, range);
                }
                // The modules know their speakers by lower-case names.
                module.startSynthesis(new TtsTextParcel(taskId, request.getText(), language(request),
                        speaker(request).toLowerCase(Locale.ENGLISH)));
                Bundle end = new Bundle();
                // True when stopAll marked the task during synthesis.
                end.putBoolean("interrupted", isStopped(taskId));
                end.putBoolean("playExter", request.isPlayExternal());
                sendEvent(taskId, 1, end);
            }
        } catch (RemoteException | RuntimeException e) {
            Logger.error(TAG, "synthesis failed: " + e);
            sendError(taskId, ERR_SYNTHESIS, "The offline engine failed to synthesize the text.");
        } finally {
            runningRequest = null;
        }
        boolean ended;
        synchronized (tasks) {
            // False when stopAll already removed the task and sent its end, so onEnd is never sent
            // twice.
            ended = tasks.remove(taskId);
        }
        if (ended && listener != null) {
            listener.onEnd(taskId);
        }
    }

    /**
     * Loads the module of the request's speaker, or gives the loaded one its new options.
     *
     * @return the module's delegate, or null when an error was reported
     */
    private IRemoteTtsDelegate prepare(SynthesisRequest request) throws RemoteException {
        // A null speaker on both request and config finds no module here, so synthesize never
        // lower-cases a null name.
        String module = SpeakerManager.getInstance().getModule(speaker(request));
        if (module == null) {
            sendError(request.getTaskId(), ERR_SPEAKER, "The speaker is not an offline speaker.");
            return null;
        }
        TtsOptionsParcel options = new TtsOptionsParcel(new Bundle());
        options.language = language(request);
        options.person = speaker(request);
        options.speed = config.getSpeed() * MODULE_SCALE;
        options.volume = config.getVolume() * MODULE_SCALE;
        options.pitch = config.getPitch() * MODULE_SCALE;
        // E.g. module bee, en-US, en-US-st-bee-1 at speed, volume and pitch 1.0 gives
        // bee|en-US|en-US-st-bee-1|5.0|5.0|5.0; a speed of 2.0 turns the first 5.0 into 10.0, so
        // the loaded module gets updateConfig.
        String optionsKey = module + '|' + options.language + '|' + options.person + '|' + options.speed + '|'
                + options.volume + '|' + options.pitch;
        // Same module: only changed options cost a call; unchanged ones reuse the delegate as it
        // is.
        if (module.equals(loadedModule)) {
            if (!optionsKey.equals(appliedOptions)) {
                options.backPath = modelPath(module);
                delegate.updateConfig(options);
                appliedOptions = optionsKey;
            }
            return delegate;
        }
        // The old module goes first, so if the new one then fails to load or initialize, no module
        // stays loaded.
        unloadModule();
        TtsModuleInitializer initializer = initializers.get(module);
        initializer.initial(MLApplication.getInstance().getAppContext());
        IRemoteTtsDelegate loaded = (IRemoteTtsDelegate) initializer.getDynamicDelegate();
        if (loaded == null) {
            sendError(request.getTaskId(), ERR_MODULE_UNAVAILABLE, "The offline module cannot be loaded.");
            return null;
        }
        options.backPath = modelPath(module);
        // Any non-zero result counts as failure, and the delegate is then not kept.
        if (loaded.initialize(ObjectWrapper.wrap(initializer.getDynamicContext()), options) != 0) {
            sendError(request.getTaskId(), ERR_SYNTHESIS, "The offline module failed to initialize.");
            return null;
        }
        loaded.addCallback(moduleCallback);
        delegate = loaded;
        loadedModule = module;
        appliedOptions = optionsKey;
        return loaded;
    }

    private void unloadModule() {
        if (delegate != null) {
            try {
                delegate.destroy();
            } catch (RemoteException | RuntimeException e) {
                Logger.error(TAG, "destroy failed: " + e);
            }
            // Reached only with a delegate, when loadedModule also names its loader.
            initializers.get(loadedModule).release();
        }
        delegate = null;
        loadedModule = null;
        appliedOptions = null;
    }

    /**
     * The folder the module reads its models from: files/tts/&lt;module&gt; of the app.
     */
    private String modelPath(String module) {
        Context context = MLApplication.getInstance().getAppContext();
        return new File(new File(context.getFilesDir(), "tts"), module).getPath();
    }

    private String speaker(SynthesisRequest request) {
        // The request's speaker wins; the config's is the fallback, and it may be null too.
        return request.getSpeaker() != null ? request.getSpeaker() : config.getPerson();
    }

    private String language(SynthesisRequest request) {
        return request.getLanguage() != null ? request.getLanguage() : config.getLanguage();
    }

    private void sendError(String taskId, int errorCode, String message) {
        // Errors of a task already stopped are not reported, as its end was already sent.
        if (listener != null && !isStopped(taskId)) {
            listener.onError(taskId, errorCode, message);
        }
    }

    /**
     * Ends every task taken: the running one is stopped in its module, the waiting ones are not run.
     */
    @Override
    public void stopAll() {
        // Taken before the tasks are ended, since synthesize clears the field once its module call
        // returns.
        SynthesisRequest running = runningRequest;
        synchronized (tasks) {
            for (String taskId : tasks) {
                // Marked stopped so synthesize skips queued tasks, the callback drops their
                // parcels and their errors are not reported.
                stoppedTasks.add(taskId);
                if (listener != null) {
                    listener.onEnd(taskId);
                }
            }
            tasks.clear();
        }
        IRemoteTtsDelegate module = delegate;
        if (running != null && module != null) {
            try {
                // Asks the module to stop the running text by its task id; a failure is only
                // logged.
                module.stopSynthesis(new TtsCancelParcel(running.getTaskId()));
            } catch (RemoteException | RuntimeException e) {
                Logger.error(TAG, "stop failed: " + e);
            }
        }
    }

    /**
     * Stops everything and unloads the module.
     */
    public void release() {
        // Called before taking the lock, which a running text holds until its module call returns.
        stopAll();
        synchronized (this) {
            unloadModule();
        }
    }
}
