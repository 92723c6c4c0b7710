package com.huawei.hms.mlsdk.custom;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlsdk.common.AppSettingHolder;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.mlsdk.custom.interpreter.ErrorFactory;
import com.huawei.hms.mlsdk.custom.interpreter.InterpretBridge;
import com.huawei.hms.mlsdk.custom.interpreter.RunArgs;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * {@link MLModelExecutor} is aim to run model.
 */
public class MLModelExecutor implements Closeable {
    private final static String TAG = "MLCustModel_SDK_MLModelExecutor";
    /**
     * Executors cached per app unique key plus settings. Lookup relies on MLModelExecutorSettings
     * equals and hashCode, so equal settings in the same app return the same executor.
     */
    private static final Map<AppSettingHolder<MLModelExecutorSettings>, MLModelExecutor>
            instances = new HashMap<>();

    private final MLModelExecutorSettings settings;
    private MLApplication appInstance;

    /**
     * Create a mindScope executor, executor wrap the interpreter, use to run model.
     *
     * @param settings the settings for building the {@link MLModelExecutor}
     * @return Instance of {@link MLModelExecutor}.
     * @throws MLException throw when initialization failed
     */
    public static MLModelExecutor getInstance(MLModelExecutorSettings settings) throws MLException {
        if (settings == null) {
            throw ErrorFactory.newIllegalArgumentException(TAG, "MLModelExecutor getInstance settings is null!",
                    "mlModelExecutorSettings should not be null");
        }
        // The key includes the app's unique key, so the same settings under another MLApplication
        // get a separate executor.
        MLApplication appInstance = MLApplication.getInstance();
        AppSettingHolder<MLModelExecutorSettings> instanceKey =
                AppSettingHolder.create(appInstance.getUniqueKey(), settings);
        MLModelExecutor modelExecutor = instances.get(instanceKey);
        if (modelExecutor == null) {
            // create a new modelExecutor
            modelExecutor = new MLModelExecutor(appInstance, settings);
            // Cached only when initialize returns 0; any other result throws and leaves the map
            // unchanged, so a later call tries again.
            if (InterpretBridge.getInstance().initialize(appInstance, settings) == 0) {
                // insert executor into executors.
                instances.put(instanceKey, modelExecutor);
            } else {
                throw ErrorFactory.newMLException(TAG,
                        "create model executor failed", "create model executor failed", 3);
            }
        }
        return modelExecutor;
    }

    /**
     * Close the mindScope environment if all modelExecutor-Interpreter environments are disabled.
     *
     * @throws IOException throw when close mindScope failed
     */
    @Override
    public void close() throws IOException {
        // While any interpretation is running, close does nothing and the executor stays cached.
        if (InterpretBridge.getInstance().runningCount.get() > 0) {
            // running task, can not close mindScope;
            return;
        }
        // Must rebuild the same key getInstance used, from the same app and settings.
        AppSettingHolder<MLModelExecutorSettings> instanceKey =
                AppSettingHolder.create(appInstance.getUniqueKey(), settings);
        instances.remove(instanceKey);
        // The shared bridge is released only when the last cached executor has been removed.
        if (!instances.isEmpty()) {
            return;
        }
        SmartLog.i(TAG, "close mindScope environment");
        InterpretBridge.getInstance().release();
    }

    /**
     * Run the model with inputs, then get outputs.
     *
     * @param inputs the input data class that contains buffers, arrays, and multi-dimensional arrays.
     * @param settings the input and output format
     * @return interpret result task
     */
    public Task<MLModelOutputs> exec(final MLModelInputs inputs, final MLModelInputOutputSettings settings) {
        // Checked on the caller's thread, so bad arguments throw immediately instead of failing
        // the task.
        if (inputs == null || settings == null) {
            throw ErrorFactory.newIllegalArgumentException(TAG,
                    "exec param in invalid", "exec param in invalid");
        }
        // Work runs off the calling thread; an exception from RunArgs or interpret completes the
        // returned task with that failure.
        return Tasks.callInBackground(new Callable<MLModelOutputs>() {
            @Override
            public MLModelOutputs call() throws Exception {
                RunArgs runArgs = new RunArgs(inputs, settings);
                return InterpretBridge.getInstance().interpret(runArgs);
            }
        });
    }

    /**
     * get the index of the specified output.
     *
     * @param outputName output name
     * @return output index
     */
    public Task<Integer> getOutputIndex(final String outputName) {
        // Only null is rejected here; an empty name is passed on to the bridge.
        if (outputName == null) {
            throw ErrorFactory.newIllegalArgumentException(TAG,
                    "getOutputIndex param is invalid", "getOutputIndex param in invalid");
        }
        return Tasks.callInBackground(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return InterpretBridge.getInstance().getOutputIndex(outputName);
            }
        });
    }

    /**
     * Whether event upload is enabled.
     *
     * @return Flag of whether to report consumption event.
     */
    public final boolean isStatusCollectionEnabled() {
        // The flag lives on the shared bridge, so it applies to every executor, not just this one.
        return InterpretBridge.getInstance().isEnabled();
    }

    /**
     * Setting whether event reporting is enabled.
     *
     * @param enabled Flag of whether to report consumption events.
     */
    public final void setStatusCollectionEnabled(boolean enabled) {
        InterpretBridge.getInstance().setEnabled(enabled);
    }

    private MLModelExecutor(MLApplication appInstance, MLModelExecutorSettings settings) {
        SmartLog.d(TAG, "MLModelExecutor init, appName=" + appInstance.getAppName());
        this.appInstance = appInstance;
        this.settings = settings;
    }
}
