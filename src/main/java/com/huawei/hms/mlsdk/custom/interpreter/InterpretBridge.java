/*
 * Process-wide singleton that loads one custom model into a ModelInterpreter and runs inference on
 * it. initialize picks a local model, from assets or a full path, when one is set, and otherwise
 * the most recent downloaded remote model file. interpret and release act only after a successful
 * load. initialize, interpret and release are synchronized on the instance, so loading, inference
 * and release never overlap. An analytics log is started at load time and again for each
 * inference, and the log's timer is reported when the model is released.
 */
package com.huawei.hms.mlsdk.custom.interpreter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.huawei.hms.ml.common.utils.CountryCodeBean;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlkit.common.ha.HianalyticsLog;
import com.huawei.hms.mlkit.common.ha.HianalyticsLogProvider;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLApplicationSetting;
import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.mlsdk.custom.MLCustomLocalModel;
import com.huawei.hms.mlsdk.custom.MLCustomRemoteModel;
import com.huawei.hms.mlsdk.custom.MLModelExecutorSettings;
import com.huawei.hms.mlsdk.custom.MLModelInputOutputSettings;
import com.huawei.hms.mlsdk.custom.MLModelInputs;
import com.huawei.hms.mlsdk.custom.MLModelOutputs;
import com.huawei.hms.mlsdk.model.download.MLLocalModelManager;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class InterpretBridge {
    /**
     * Created anew by every initialize call that gets past the already-initialized check.
     */
    private ModelInterpreter interpreter;

    /**
     * analyticsProvider and analyticsLog are overwritten by every startAnalytics call and read by
     * interpret to end the current log.
     */
    private HianalyticsLogProvider analyticsProvider = null;

    private HianalyticsLog analyticsLog = null;

    /**
     * Counts interpret calls in progress; it goes up on entry and down in finally, so it returns
     * to its earlier value even when a call fails.
     */
    public volatile AtomicInteger runningCount = new AtomicInteger(0);

    /**
     * Set only after a model loads successfully and cleared by release; every operation besides
     * initialize checks it.
     */
    private volatile boolean initialized = false;

    /**
     * Only stored and returned here; no method in this class consults it.
     */
    private volatile boolean enabled = false;

    private Context context;

    /**
     * Class method loads on demand, thus achieving thread safety
     */
    private static final class InstanceHolder {
        /**
         * Built when InstanceHolder is first used, that is on the first getInstance call, so the
         * instance is created lazily and only once.
         */
        private static final InterpretBridge instance = new InterpretBridge();
    }

    /**
     * Private construction method
     */
    private InterpretBridge() {
    }

    public static synchronized InterpretBridge getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Returns 0 when the model loaded, and -1 when already initialized or when the interpreter
     * reports a load failure. Throws MLException code 7 when no usable path is found. A local
     * model takes priority over the remote one.
     */
    public synchronized int initialize(MLApplication application, MLModelExecutorSettings settings) throws MLException {
        if (initialized) {
            SmartLog.w("MLCustModel_SDK_InterpretBridge", "InterpretBridge already initial");
            return -1;
        }

        context = application.getAppContext();
        interpreter = new ModelInterpreter(application.getAppContext());
        boolean result;
        if (settings.getLocalModel() != null) {
            MLCustomLocalModel localModel = settings.getLocalModel();
            String modelPath = localModel.getAssetPathFile();
            if (modelPath != null) {
                // Keeps the file name after the last "/". For example, "models/a.ms" becomes
                // "a.ms".
                int index = modelPath.lastIndexOf("/");
                if (index != -1) {
                    modelPath = modelPath.substring(index + 1);
                }
            } else {
                // Without an asset path the local full path is used as is, without trimming.
                modelPath = localModel.getLocalFullPathFile();
            }
            if (modelPath.isEmpty()) {
                throw new MLException("getLocalModelPath: " + localModel.getModelName() + " failed", 7);
            }
            // The same asset-path test decides between asset and file loading, so an asset name is
            // never passed to loadModelFromPath.
            if (settings.getLocalModel().getAssetPathFile() != null) {
                result = interpreter.loadModelFromAssets(modelPath);
            } else {
                result = interpreter.loadModelFromPath(modelPath);
            }
        } else {
            MLCustomRemoteModel remoteModel = settings.getRemoteModel();
            String filePath = "";
            // An IOException from getCanonicalPath is only logged; filePath stays "", and the
            // check below turns that into MLException code 7.
            try {
                filePath = MLLocalModelManager.getInstance()
                        .getSyncRecentModelFile(remoteModel)
                        .getCanonicalPath();
            } catch (IOException e) {
                SmartLog.e("MLCustModel_SDK_ArrayUtils", "getRemoteModelPath failed");
            }
            if (filePath.isEmpty()) {
                throw new MLException("getRemoteModelPath: " + remoteModel.getModelName() + " failed", 7);
            }
            result = interpreter.loadModelFromPath(filePath);
        }

        // Analytics start even when the load failed, since this runs before result is checked.
        Bundle haBundle = createHaBundle(application.getAppContext());
        HianalyticsLogProvider.getInstance().initTimer("MLKitCustomModel");
        startAnalytics(context, haBundle);
        // On failure initialized stays false, so a later initialize call tries again with a new
        // interpreter.
        if (result) {
            initialized = true;
        }
        return result ? 0 : -1;
    }

    /**
     * @return return true if allow interpret
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * @param name name of the output tensor
     * @return the index of the Tensor
     * @throws MLException raised when the model is not initialized
     */
    public Integer getOutputIndex(String name) throws MLException {
        // Not synchronized, so it can run while another thread is inside interpret or release.
        if (!initialized) {
            throw ErrorFactory.newMLException("MLCustModel_SDK_InterpretBridge", "getOutputIndex model does not initial",
                    "model does not initial", 2);
        }
        return interpreter.getOutputIndex(name);
    }

    /**
     * Runs one inference with the given inputs and settings and wraps the result map as
     * MLModelOutputs.
     */
    public synchronized MLModelOutputs interpret(RunArgs args) throws MLException {
        MLModelInputs inputs = args.getInputs();
        MLModelInputOutputSettings settings = args.getSettings();
        runningCount.incrementAndGet();
        try {
            Object[] input = inputs.getElements();
            // The check comes after the increment; the finally block still decrements when this
            // throws.
            if (!initialized) {
                SmartLog.e("MLCustModel_SDK_InterpretBridge", "interpret model does not initial");
                throw new MLException("interpret model does not initial", 2);
            }
            // Each inference begins a new analytics log; logEnd is reached only when runInference
            // returns normally.
            Bundle haBundle = createHaBundle(context);
            startAnalytics(context, haBundle);
            Map<Integer, Object> runResult = interpreter.runInference(input, settings);
            analyticsProvider.logEnd(analyticsLog);
            return new MLModelOutputs(runResult);
        } finally {
            runningCount.decrementAndGet();
        }
    }

    /**
     * Only acts when initialized, so a second call does nothing. reportAndCancelTimer pairs with
     * the initTimer call in initialize.
     */
    public synchronized void release() {
        if (initialized) {
            initialized = false;
            HianalyticsLogProvider.getInstance().reportAndCancelTimer("MLKitCustomModel");
            interpreter.release();
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Builds the analytics extras. Package name, app id, the analytics switch and the country come
     * from the MLApplication singleton; only the app label comes from the appContext argument.
     */
    private Bundle createHaBundle(Context appContext) {
        MLApplication settingHolder = MLApplication.getInstance();
        Context ctx = settingHolder.getAppContext();
        MLApplicationSetting appSetting;
        if (MLApplication.getInstance().getAppSetting() != null) {
            appSetting = MLApplication.getInstance().getAppSetting();
        } else {
            // Without a stored app setting, the setting is read from the application's resources.
            appSetting = MLApplicationSetting.fromResource(ctx);
        }
        Bundle extras = new Bundle();
        extras.putString("packageName",
                appSetting.getPackageName() == null ? "camera.cannot.get.package.name" : appSetting.getPackageName());
        extras.putString("appid", appSetting.getAppId());
        extras.putString("com.huawei.hms.client.service.name:ml-computer-vision",
                "ml-computer-model-interpreter:3.11.0.301");
        String apiKey;
        try {
            PackageManager pm = appContext.getPackageManager();
            PackageInfo pkgInfo = pm.getPackageInfo(appContext.getPackageName(), 0);
            // apiKey holds the application's display label, which is stored under "appName".
            apiKey = pkgInfo.applicationInfo.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            SmartLog.e("MLCustModel_SDK_InterpretBridge", "readManifest failed ");
            // A missing package leaves appName empty instead of failing the whole bundle.
            apiKey = "";
        }
        extras.putString("appName", apiKey);
        extras.putBoolean("openHa", appSetting.getAcceptHa());
        extras.putString("countryCode", new CountryCodeBean(ctx, false).getCountryCode());

        return extras;
    }

    /**
     * Starts a log with the bundle and stores both provider and log in fields shared with
     * interpret. Its callers, initialize and interpret, hold the instance lock, so these writes do
     * not interleave.
     */
    private void startAnalytics(Context context, Bundle bundle) {
        analyticsProvider = HianalyticsLogProvider.getInstance();
        HianalyticsLog log = analyticsProvider.logBegin(context, bundle);
        analyticsLog = log.setApiName("MLKitCustomModel")
                .setModuleName("MLKitCustomModel")
                .setApkVersion("3.11.0.301");
    }
}
