/*
 * Runs a remote sound-event detection delegate on top of a SedEngine. initialize builds the engine
 * and its listener, makes sure a model file sits in the app's files directory (copying it from
 * assets when it is absent or its size differs), and starts the engine on that path. detect pushes
 * audio bytes into the engine, while startDetection and stopDetection switch it on and off.
 * Results come back through the inner listener, which forwards each code to the one registered
 * callback. engine, options and callback are shared fields, so initialize must run before any
 * other call, and destroy nulls the engine until initialize runs again.
 */
package com.huawei.hms.mlkit.sounddect;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.huawei.hisi.speech.sed.SedEngine;
import com.huawei.hisi.speech.sed.SedEngineListener;
import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlkit.common.ha.HianalyticsLog;
import com.huawei.hms.mlkit.common.ha.HianalyticsLogProvider;
import com.huawei.hms.mlkit.sounddect.apk.util.ErrorLogger;
import com.huawei.hms.mlkit.sounddect.common.IRemoteSoundDectCallback;
import com.huawei.hms.mlkit.sounddect.common.IRemoteSoundDectDelegate;
import com.huawei.hms.mlkit.sounddect.common.SoundDectFrameParcel;
import com.huawei.hms.mlkit.sounddect.common.SoundDectOptionsParcel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SoundDectImpl extends IRemoteSoundDectDelegate.Stub {
    public Context context;
    /**
     * Created in initialize and set to null in destroy, so it is null both before the first
     * initialize and after destroy.
     */
    public SedEngine engine;
    public String modelPath;
    public IRemoteSoundDectCallback callback;
    public SoundDectEngineListener engineListener;
    /**
     * Kept only after a successful initialize that carries a bundle; its non-null bundle turns on
     * analytics logging in destroy and in the listener.
     */
    public SoundDectOptionsParcel options;
    public HianalyticsLogProvider logProvider;
    public HianalyticsLog log;

    public SoundDectImpl() {
        this.context = null;
        this.logProvider = null;
        this.log = null;
    }

    /**
     * The static holder class is initialized by the JVM on first access, so every caller of this
     * method shares one instance without explicit locking.
     */
    public static SoundDectImpl getInstance() {
        return SoundDectImpl.InstanceHolder.instance;
    }

    /**
     * Builds a new log entry on every call; each caller closes it at once with logEnd on the
     * provider.
     */
    public final void beginHianalyticsLog(Bundle bundle) {
        logProvider = HianalyticsLogProvider.getInstance();
        log = logProvider.logBegin(context, bundle)
                .setApiName("MLKitSoundDect")
                .setModuleName("MLKitSoundDect")
                .setApkVersion("3.11.0.303");
    }

    @Override
    public int initialize(IObjectWrapper objectWrapper, SoundDectOptionsParcel soundDectOptions) throws RemoteException {
        // Unwraps the caller's Context and delegates; a wrapper holding any other type fails the
        // cast with ClassCastException.
        return initialize((Context) ObjectWrapper.unwrap(objectWrapper), soundDectOptions);
    }

    public int initialize(Context context, SoundDectOptionsParcel soundDectOptions) throws RemoteException {
        engine = new SedEngine();
        engineListener = new SoundDectEngineListener();

        // The timer started here is reported and cancelled in destroy.
        HianalyticsLogProvider.getInstance().initTimer("MLKitSoundDect");

        this.context = context;
        // modelPath must be assigned before isModelUpToDate, which reads it.
        this.modelPath = context.getFilesDir().getAbsolutePath() + File.separator + "sed.om";
        // Copy the bundled model from the assets into the files directory when it is missing or differs.
        if (!isModelUpToDate()) {
            InputStream in = null;
            FileOutputStream out = null;

            try {
                in = this.context.getAssets().open("sed.om");
                out = new FileOutputStream(new File(this.modelPath));
                byte[] buffer = new byte[1024];

                int i;
                // read returns the number of bytes filled, or -1 at the end; a 2500-byte asset is
                // written as 1024, 1024, then 452 bytes.
                while((i = in.read(buffer)) != -1) {
                    out.write(buffer, 0, i);
                }

                out.flush();
                SmartLog.d("SD_SoundDectImpl", "copy sed.mo for assets success");
            } catch (RuntimeException e) {
                SmartLog.e("SD_SoundDectImpl", "error");
            } catch (Exception e) {
                SmartLog.e("SD_SoundDectImpl", "error");
            } finally {
                // Both streams are closed in finally so they are released even after a failed
                // copy.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        SmartLog.e("SD_SoundDectImpl", "isModelExist close failed: " + e.getMessage());
                    }
                }

                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        ErrorLogger.logError(e, ErrorLogger.createMessage("isModelExist close failed: "), "SD_SoundDectImpl");
                    }
                }

            }
        }

        int result = engine.initEngine(engineListener, modelPath);
        // Options and the analytics entry are stored only when a bundle was supplied and the
        // engine returned 0.
        if (soundDectOptions != null && soundDectOptions.bundle != null) {
            if (result == 0) {
                this.options = soundDectOptions;
                beginHianalyticsLog(soundDectOptions.bundle);
                logProvider.logEnd(log);
            }
        }

        // The engine's own result code goes back to the caller unchanged.
        return result;
    }

    @Override
    public void detect(SoundDectFrameParcel soundDectFrameParcel) {
        // engine must be non-null, so calling this before initialize or after destroy throws
        // NullPointerException.
        engine.writeAudio(soundDectFrameParcel.bytes);
    }

    @Override
    public void addCallback(IRemoteSoundDectCallback callback) {
        // Only one callback is held; each call replaces the previous one, and destroy clears it.
        this.callback = callback;
    }

    @Override
    public void startDetection() {
        engine.startDetection();
    }

    @Override
    public void stopDetection() throws RemoteException {
        engine.stopDetection();
    }

    @Override
    public int destroy() throws RemoteException {
        // Writes one analytics entry for the destroy call, but only when initialize stored options
        // with a bundle.
        if (options != null && options.bundle != null) {
            beginHianalyticsLog(options.bundle);
            logProvider.logEnd(log);
        }

        HianalyticsLogProvider.getInstance().reportAndCancelTimer("MLKitSoundDect");
        options = null;
        callback = null;
        // The engine is released before its reference is dropped, because a null engine could no
        // longer be destroyed.
        engine.destroy();
        engine = null;
        engineListener = null;
        return 0;
    }



    // The copied model counts as up to date when its size matches the bundled asset.
    public final boolean isModelUpToDate() {
        boolean isModelExist = true;
        File file = new File(modelPath);
        if (!file.exists()) {
            return false;
        }
        int libModelSize = -1;
        InputStream inputStreamForcompareAppAndLibModelSize = null;
        FileInputStream fileInputStreamForcompareAppAndLibModelSize = null;
        try {
            inputStreamForcompareAppAndLibModelSize = this.context.getAssets().open("sed.om");
            fileInputStreamForcompareAppAndLibModelSize = new FileInputStream(file);
            // available() serves as the size of each stream; for example, an asset reporting 5000
            // against a copied file reporting 4096 gives false, and initialize copies the model
            // again.
            int appModelSize = inputStreamForcompareAppAndLibModelSize.available();
            libModelSize = fileInputStreamForcompareAppAndLibModelSize.available();
            if(appModelSize == libModelSize) {
                isModelExist = true;
            } else {
                isModelExist = false;
            }

            return isModelExist;
        } catch (IOException e) {
            SmartLog.e("SD_SoundDectImpl", "isModelExist failed" );
        } finally {
            if (inputStreamForcompareAppAndLibModelSize != null) {
                try {
                    inputStreamForcompareAppAndLibModelSize.close();
                } catch (IOException e) {
                    SmartLog.e("SD_SoundDectImpl", "isModelExist close failed: " + e.getMessage());
                }
            }

            if (fileInputStreamForcompareAppAndLibModelSize != null) {
                try {
                    fileInputStreamForcompareAppAndLibModelSize.close();
                } catch (IOException e) {
                    ErrorLogger.logError(e, ErrorLogger.createMessage("isModelExist close failed: "), "SD_SoundDectImpl");
                }
            }

        }

        return false;
    }

    public static final class InstanceHolder {
        public static com.huawei.hms.mlkit.sounddect.SoundDectImpl instance = new com.huawei.hms.mlkit.sounddect.SoundDectImpl();
    }

    /**
     * A non-static inner class, so its callbacks read the outer instance's current options and
     * callback fields.
     */
    public class SoundDectEngineListener implements SedEngineListener {
        @Override
        public void onSoundEventDetected(int fd) {
            // Each detected event writes its own analytics entry when options with a bundle are
            // stored.
            if (options != null && options.bundle != null) {
                beginHianalyticsLog(options.bundle);
                logProvider.logEnd(log);
            }

            if (callback != null) {
                try {
                    // The engine's event code is handed to the remote callback as is; a
                    // RemoteException is logged and not rethrown.
                    callback.onSoundSuccessResult(fd);
                } catch (RemoteException e) {
                    SmartLog.e("SD_SoundDectImpl", "Remote-error");
                }

            }
        }

        @Override
        public void onError(int fd) {
            SmartLog.e("SD_SoundDectImpl", "onError-errCode:"  + fd);
            // Errors are logged the same way as events, so both outcomes reach analytics.
            if (options != null && options.bundle != null) {
                beginHianalyticsLog(options.bundle);
                logProvider.logEnd(log);
            }

            if (callback != null) {
                try {
                    // The engine's error code goes to the callback's failure method unchanged.
                    callback.onSoundFailResult(fd);
                } catch (RemoteException e) {
                    SmartLog.e("SD_SoundDectImpl", "Remote-error");
                }

            }
        }
    }
}
