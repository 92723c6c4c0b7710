package com.huawei.hms.mlsdk.langdetect.local;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.ml.language.common.langdetect.LangDetectFrameParcel;
import com.huawei.hms.ml.language.common.langdetect.LangDetectOptionsParcel;
import com.huawei.hms.ml.language.common.langdetect.LangDetectParcel;
import com.huawei.hms.ml.language.common.utils.ExceptionUtils;
import com.huawei.hms.mlsdk.common.AppSettingHolder;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.mlsdk.langdetect.MLDetectedLang;
import com.huawei.hms.mlsdk.langdetect.internal.TextPreprocessor;
import com.huawei.hms.mlsdk.langdetect.internal.RemoteLangDetector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Entrance class of Language Identification,
 * special settings can be specified through #{@link MLLocalLangDetectorSetting}
 *
 * This class is uninstantiated,
 * please use the static method corresponding to your instance type:
 * {@link #getInstance(MLApplication application,MLLocalLangDetectorSetting setting)}.
 * Instances are cached per application and setting.
 *
 * Call #{@link #stop()} when the detector is no longer needed.
 *
 * Custom parameter rules of models are as follows:
 * 0.trustedThreshold: float from 0.0f to 1.0f
 */
public class MLLocalLangDetector {
    public static final String UNDETECTION_LANGUAGE_TRUSTED_THRESHOLD = "unknown";
    public static final float FIRST_BEST_DETECTION_LANGUAGE_TRUSTED_THRESHOLD = 0.5f;
    public static final float PROBABILITY_DETECTION_LANGUAGE_TRUSTED_THRESHOLD = 0.01f;

    /**
     * Keyed by application key plus setting, so the same threshold on the same app returns the
     * same detector; the map is only touched under the class lock in getInstance.
     */
    private static final Map<AppSettingHolder<MLLocalLangDetectorSetting>, MLLocalLangDetector> INSTANCES
            = new HashMap<>();

    /**
     * Set on every call and cleared when a detection finishes; stop() skips the release while it
     * is true.
     */
    private volatile boolean busy = false;

    /**
     * Number of detections running on any instance; stop() skips the release while it is above zero.
     */
    private static final AtomicInteger RUNNING_DETECTIONS = new AtomicInteger();

    private MLLocalLangDetectorSetting setting;

    private MLApplication application;

    private MLLocalLangDetector(MLApplication app, MLLocalLangDetectorSetting theSetting) {
        this.setting = theSetting;
        application = app;
        SmartLog.d("MLLocalLangDetector", "MLLocalLangDetector init ok, appName=" + application.getAppName());
    }

    /**
     * Asynchronous first-best detection,
     * one specific language code will be returned if the calling get() method.
     *
     * @param text The text need to be detected first-best language.
     *
     * @return task producing the language code.
     */
    public Task<String> firstBestDetect(final String text) {
        // Marked busy before the background task starts, so a stop() issued right after this call
        // does not release the module.
        busy = true;
        return Tasks.callInBackground(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return detectFirstBest(text);
            }
        });
    }

    /**
     * Asynchronous probability detection,
     * {@code List<MLDetectedLang>} will be returned.
     *
     * @param text The text need to be detected probability language.
     *
     * @return probability will be returned with a number of specific language codes.
     */
    public Task<List<MLDetectedLang>> probabilityDetect(final String text) {
        busy = true;
        return Tasks.callInBackground(new Callable<List<MLDetectedLang>>() {
            @Override
            public List<MLDetectedLang> call() throws Exception {
                return detectProbabilities(text);
            }
        });
    }

    /**
     * Releases the detection module unless a detection is running.
     */
    public void stop() {
        // An in-progress detection keeps the shared module alive; in that case stop() does nothing
        // and must be called again later.
        if (busy || RUNNING_DETECTIONS.get() > 0) {
            return;
        }
        // Releases the process-wide module, which affects every cached detector instance, not just
        // this one.
        RemoteLangDetector.getInstance().release(application.getAppContext());
    }

    /**
     * Synchronous first-best detection,
     * one specific language code will be returned.
     *
     * @param text The text need to be detected first-best language.
     *
     * @return language code
     * @throws MLException detect error.
     */
    public String syncFirstBestDetect(String text) throws MLException {
        String ret;
        try {
            ret = detectFirstBest(text);
        } catch (Exception e) {
            throw ExceptionUtils.getMlException(e);
        }
        return ret;
    }

    /**
     * Synchronous probability detection,
     * {@code List<MLDetectedLang>} will be returned.
     *
     * @param text The text need to be detected probability language.
     *
     * @return probability will be returned with specific language codes.
     * @throws MLException detect error.
     */
    public List<MLDetectedLang> syncProbabilityDetect(String text) throws MLException {
        List<MLDetectedLang> ret;
        try {
            ret = detectProbabilities(text);
        } catch (Exception e) {
            throw ExceptionUtils.getMlException(e);
        }
        return ret;
    }

    /**
     * Returns the cached instance for the application and setting, creating it if needed,
     * and initializes the detection module.
     *
     * @param app     The app information.
     * @param setting Detector settings. #{@link MLLocalLangDetectorSetting}
     * @return MLLocalLangDetector
     */
    public synchronized static MLLocalLangDetector getInstance(MLApplication app,
                                                               MLLocalLangDetectorSetting setting) {
        // Equal settings (same threshold) on the same app map to one holder key, so the lookup
        // hits the cached detector.
        AppSettingHolder<MLLocalLangDetectorSetting> settingHolder
                = AppSettingHolder.create(app.getUniqueKey(), setting);
        MLLocalLangDetector detector = INSTANCES.get(settingHolder);
        if (detector == null) {
            detector = new MLLocalLangDetector(app, setting);
            INSTANCES.put(settingHolder, detector);
        }
        // Loads and initializes on every call, even when a cached detector is returned.
        RemoteLangDetector.getInstance().loadModule(app.getAppContext());
        LangDetectOptionsParcel optionsParcel = new LangDetectOptionsParcel(setting.getTrustedThreshold(), app.toBundle());
        RemoteLangDetector.getInstance().initialize(optionsParcel);
        return detector;
    }

    private List<MLDetectedLang> detectProbabilities(String text) throws MLException {
        busy = true;
        RUNNING_DETECTIONS.incrementAndGet();
        try {
            // A null text throws NullPointerException here, which the sync methods wrap into an
            // MLException.
            if (text.isEmpty()) {
                throw new MLException("probabilityDetect text is empty", 5);
            }
            // Limit is counted in UTF-16 chars before preprocessing, so 5000 is checked on the raw
            // input.
            if (text.length() > 5000) {
                throw new MLException("probabilityDetect source text is to long", 5);
            }
            float threshold = setting.getTrustedThreshold();
            // The factory accepts any float, so the range 0 to 1 is enforced only here at
            // detection time.
            if (threshold < 0 || threshold > 1) {
                throw new MLException("probabilityDetect threshold is illegal", 5);
            }
            String processedTxt = TextPreprocessor.preprocess(text);
            // Text that becomes empty after preprocessing (for example only digits or punctuation)
            // is reported as English with probability 1.0.
            if (processedTxt.isEmpty()) {
                MLDetectedLang detectedLang = new MLDetectedLang(1.0f, "en");
                ArrayList<MLDetectedLang> list = new ArrayList<>();
                list.add(detectedLang);
                return list;
            }
            // Asks for up to 50 candidates; the first-best path asks for 1.
            LangDetectFrameParcel frameParcel = new LangDetectFrameParcel(processedTxt, 50);
            LangDetectOptionsParcel optionsParcel = new LangDetectOptionsParcel(threshold, application.toBundle());
            List<LangDetectParcel> detectResults = RemoteLangDetector.getInstance().detect2(application.getAppContext(), application.toBundle(), frameParcel, optionsParcel);
            // A null result covers an unavailable or uninitialized module, so callers get an empty
            // list rather than an error.
            if (detectResults == null || detectResults.isEmpty()) {
                return Collections.emptyList();
            }
            List<MLDetectedLang> mlDetectedLangs = new ArrayList<>();
            for (LangDetectParcel detectedLang : detectResults) {
                mlDetectedLangs.add(new MLDetectedLang(detectedLang.prob, detectedLang.languageCode));
            }
            return mlDetectedLangs;
        } finally {
            // Cleared even when validation throws, so stop() is not blocked forever.
            RUNNING_DETECTIONS.decrementAndGet();
            busy = false;
        }
    }

    private String detectFirstBest(String text) throws MLException {
        busy = true;
        RUNNING_DETECTIONS.incrementAndGet();
        try {
            if (text.isEmpty()) {
                throw new MLException("firstBestDetect text is empty", 5);
            }
            if (text.length() > 5000) {
                throw new MLException("firstBestDetect source text is to long", 5);
            }
            float threshold = setting.getTrustedThreshold();
            if (threshold < 0 || threshold > 1) {
                throw new MLException("firstBestDetect threshold is illegal", 5);
            }
            String processedTxt = TextPreprocessor.preprocess(text);
            if (processedTxt.isEmpty()) {
                // Matches the probability path: text left empty by preprocessing yields "en".
                return "en";
            }
            LangDetectFrameParcel frameParcel = new LangDetectFrameParcel(processedTxt, 1);
            LangDetectOptionsParcel optionsParcel = new LangDetectOptionsParcel(threshold, application.toBundle());
            List<LangDetectParcel> detectResults = RemoteLangDetector.getInstance().detect2(application.getAppContext(), application.toBundle(), frameParcel, optionsParcel);
            if (detectResults == null || detectResults.isEmpty()) {
                // Returns the literal "unknown" when the module gives nothing back.
                return UNDETECTION_LANGUAGE_TRUSTED_THRESHOLD;
            }
            return detectResults.get(0).languageCode;
        } finally {
            RUNNING_DETECTIONS.decrementAndGet();
            busy = false;
        }
    }
}
