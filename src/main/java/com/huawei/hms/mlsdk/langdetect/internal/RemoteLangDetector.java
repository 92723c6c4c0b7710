/*
 * Wraps the delegate loaded through LangDetectModuleInitializer and tracks whether that delegate
 * has been initialized. The expected order is loadModule, then initialize, then detect2, which
 * initializes lazily when needed, and finally release, which destroys the delegate and frees the
 * module. Every public instance method locks on this singleton, so initialization, detection and
 * release never overlap.
 */
package com.huawei.hms.mlsdk.langdetect.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.IInterface;

import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.ml.language.common.langdetect.IRemoteLangDetectDelegate;
import com.huawei.hms.ml.language.common.langdetect.LangDetectFrameParcel;
import com.huawei.hms.ml.language.common.langdetect.LangDetectOptionsParcel;
import com.huawei.hms.ml.language.common.langdetect.LangDetectParcel;
import com.huawei.hms.mlsdk.internal.client.adapter.AvailableAdapterManager;

import java.util.List;

/**
 * Bridge to the dynamically loaded language detection delegate
 */
public class RemoteLangDetector {
    /**
     * Set once the delegate's initial call returns a non-negative value; release clears it.
     */
    private boolean initialized = false;

    public synchronized int initialize(LangDetectOptionsParcel options) {
        boolean isRetried = false;
        // Makes at most two attempts: a failure or a negative result switches the dynamic context
        // and tries once more, and a second failure returns -1.
        while (true){
            LangDetectModuleInitializer initializer = LangDetectModuleInitializer.Holder.INSTANCE;
            IInterface iInterface = initializer.getDynamicDelegate();
            // A missing delegate means the module is not loaded, so -1 is returned without a
            // retry.
            if (iInterface == null) {
                return -1;
            }
            try {
                Context context = initializer.getDynamicContext();
                int result = ((IRemoteLangDetectDelegate) iInterface).initial(ObjectWrapper.wrap(context),options);
                if (result >= 0) {
                    initialized = true;
                    return result;
                }
            }catch (Exception e){
                SmartLog.e("RemoteLanguageDecoder", "initial Exception e: " + e);
            }catch (Throwable th) {
                SmartLog.e("RemoteLanguageDecoder", "initial Throwable e: " + th);
            }

            // This point is reached both after an exception and after a negative result.
            if (!isRetried) {
                isRetried = true;
            } else {
                SmartLog.i("RemoteLanguageDecoder", "initial isRetried");
                return -1;
            }
            // If the context cannot be switched, nothing else is left to try.
            if (!initializer.switchDynamicContext()) {
                return -1;
            }
            // Ends the loop when an earlier successful call has already set the flag.
            if (initialized) {
                return -1;
            }
        }
    }

    public void release(Context context) {
        synchronized (this) {
            // Destroy is sent only to a delegate that was initialized. Its errors are logged and
            // ignored, so the flag is still cleared.
            if (initialized) {
                synchronized (this) {
                    IInterface iInterface = LangDetectModuleInitializer.Holder.INSTANCE.getDynamicDelegate();
                    if (iInterface != null) {
                        try {
                            ((IRemoteLangDetectDelegate) iInterface).destroy();
                        }catch (Exception e){
                            SmartLog.d("RemoteLanguageDecoder", "destroy Exception e: " + e);
                        }catch (Throwable th) {
                            SmartLog.d("RemoteLanguageDecoder", "destroy Throwable e: " + th);
                        }
                    }
                }
                initialized = false;
            }
            // The adapter manager and the module are released even when nothing was initialized.
            AvailableAdapterManager.getInstance().release(context);
            LangDetectModuleInitializer.Holder.INSTANCE.release();
        }
    }

    public synchronized void loadModule(Context context) {
        // Loads the module first, then lets AvailableAdapterManager decide whether to notify a
        // download for this initializer.
        LangDetectModuleInitializer.Holder.INSTANCE.initial(context);
        AvailableAdapterManager.getInstance().notifyDownloadIfNeeded(context, LangDetectModuleInitializer.Holder.INSTANCE);
    }

    public static RemoteLangDetector getInstance() {
        return Holder.INSTANCE;
    }

    private RemoteLangDetector() {
    }

    public synchronized List<LangDetectParcel> detect2(Context context, Bundle bundle, LangDetectFrameParcel frameParcel, LangDetectOptionsParcel options) {
        List<LangDetectParcel> mDetectParcel = null;
        // Returns null when the module is unavailable, when initialization fails, when there is no
        // delegate or when detection throws. Callers must treat null as no result.
        if (!AvailableAdapterManager.getInstance().isAvailable(context, LangDetectModuleInitializer.Holder.INSTANCE)) {
            return null;
        }
        if(!initialized){
            // Lazy initialization uses the same options that are passed to detection.
            if (initialize(options) >= 0) {
                initialized = true;
            }
        }
        if (!initialized) {
            return null;
        }
        IInterface iInterface = LangDetectModuleInitializer.Holder.INSTANCE.getDynamicDelegate();
        if (iInterface == null) {
            return null;
        }
        try {
            mDetectParcel = ((IRemoteLangDetectDelegate) iInterface).detect(bundle, frameParcel, options);
        } catch (Exception e) {
            SmartLog.d("RemoteLanguageDecoder", "detect Exception  e: " + e);
            return mDetectParcel;
        }
        return mDetectParcel;
    }

    /**
     * Lazily created singleton holder
     */
    private static final class Holder {
        static final RemoteLangDetector INSTANCE = new RemoteLangDetector();

        private Holder() {
        }
    }
}
