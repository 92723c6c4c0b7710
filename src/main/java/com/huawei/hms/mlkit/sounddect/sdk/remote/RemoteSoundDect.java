/*
 * Keeps one shared object that passes sound detection calls to a delegate supplied by
 * RemoteSoundDectInitializer, and only when AvailableAdapterManager reports the module available.
 * The expected order is prepare, then setListener, then startDetection or detect, then
 * stopDetection and release. startDetection, detect and setListener initialize the delegate lazily
 * on first use. Results come back through a RemoteSoundDectCallback, which posts messages to an
 * EventHandler on the main looper, and that handler calls the listener. Every method except
 * isAvailable is synchronized on the instance, so initialized, listener and handler change under
 * one lock.
 */
package com.huawei.hms.mlkit.sounddect.sdk.remote;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;
import android.os.Message;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlkit.sounddect.common.IRemoteSoundDectDelegate;
import com.huawei.hms.mlkit.sounddect.common.SoundDectFrameParcel;
import com.huawei.hms.mlkit.sounddect.common.SoundDectOptionsParcel;
import com.huawei.hms.mlsdk.dynamic.IInitializer;
import com.huawei.hms.mlsdk.internal.client.adapter.AvailableAdapterManager;
import com.huawei.hms.mlsdk.sounddect.MLSoundDetectListener;

import java.lang.ref.WeakReference;

/**
 * Forwards sound detection calls to the dynamically loaded remote module.
 */
public class RemoteSoundDect {
    private static final String TAG = "SD_RemoteOnDeviceSoundDect";

    /**
     * Message "what" code that RemoteSoundDectCallback uses for a success and EventHandler
     * switches on; it must stay different from CALLBACK_FAIL_TYPE.
     */
    static final int CALLBACK_SUCCESS_TYPE = 4660;

    /**
     * Message "what" code for failures, whose arg1 carries the mapped error code.
     */
    static final int CALLBACK_FAIL_TYPE = 17185;

    /**
     * Holder idiom: class initialization creates the instance once, on the first getInstance call,
     * with no explicit locking.
     */
    private final static class SoundDectHolder {
        static final RemoteSoundDect instance = new RemoteSoundDect();
    }

    public static RemoteSoundDect getInstance() {
        return SoundDectHolder.instance;
    }

    /**
     * Becomes true only after the delegate's initialize returns 0, and goes back to false only in
     * release.
     */
    private boolean initialized = false;
    /**
     * Null until setListener and again after release; EventHandler reads it at delivery time, so a
     * cleared listener drops queued results.
     */
    private MLSoundDetectListener listener;
    /**
     * This is package-visible so the callback can copy it for each result. It is created only in
     * prepare.
     */
    Bundle resultBundle;
    /**
     * Null until setListener creates it; while it is null, the callback discards every result.
     */
    EventHandler handler;

    private RemoteSoundDect() {
    }

    /**
     * Must run before any success result can be delivered, because the callback drops results
     * while resultBundle is null.
     */
    public synchronized void prepare(Context context) {
        RemoteSoundDectInitializer.getInstance().initial(context);
        AvailableAdapterManager.getInstance().notifyDownloadIfNeeded(context, RemoteSoundDectInitializer.getInstance());
        resultBundle = new Bundle();
    }

    /**
     * The delegate is destroyed only if initialization succeeded; listener, handler and module
     * state are cleared in every case.
     */
    public synchronized void release(Context context) {
        SmartLog.i(TAG, "release|Enter!");
        if (initialized) {
            destroy();
            initialized = false;
        }
        // Dropping queued messages stops results that were already posted from reaching a listener
        // after release. There is no handler when no listener was ever set.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        listener = null;
        AvailableAdapterManager.getInstance().release(context);
        RemoteSoundDectInitializer.getInstance().release();
    }

    /**
     * The handler and listener are stored before the availability check, so they exist even when
     * the module is missing; a later successful initialize calls back into this method to register
     * the callback.
     */
    public synchronized void setListener(MLSoundDetectListener listener, Context appContext, SoundDectOptionsParcel options) {
        this.listener = listener;
        handler = new EventHandler(this, Looper.getMainLooper());
        if (!isAvailable(appContext)) {
            SmartLog.d(TAG, "setSoundDectListener|APK is not available, return!");
            return;
        }

        // Lazy initialization on first use; a nonzero result leaves initialized false and the next
        // check returns early.
        if (!initialized) {
            int result = initialize(options);
            if (result == 0) {
                initialized = true;
            }
        }
        if (!initialized) {
            SmartLog.e(TAG, "setSoundDectListener|APK is not initialed, return!");
            return;
        }
        IInterface mlDelegate = RemoteSoundDectInitializer.getInstance().getDynamicDelegate();
        if (mlDelegate == null) {
            SmartLog.e(TAG, "setSoundDectListener|delegate is null return!");
            return;
        }

        try {
            // If the delegate has any other type, no callback is registered and nothing is logged.
            if (mlDelegate instanceof IRemoteSoundDectDelegate) {
                ((IRemoteSoundDectDelegate) mlDelegate).addCallback(new RemoteSoundDectCallback(this));
            }
        } catch (Exception e) {
            SmartLog.e(TAG, "setSoundDectListener|has exception: " + e);
        }
    }

    /**
     * Returns 0 when the object is already initialized or the delegate accepts the options, and -1
     * otherwise. For example, a delegate result of 5 logs "failure 5" and returns -1.
     */
    public synchronized int initialize(SoundDectOptionsParcel options) {
        if (initialized) {
            return 0;
        }
        SmartLog.i(TAG, "initialize|[3.11.0.303]");
        int ret = -1;
        IInitializer mlInitializer = RemoteSoundDectInitializer.getInstance();
        IInterface mlDelegate = mlInitializer.getDynamicDelegate();
        if (mlDelegate == null) {
            SmartLog.e(TAG, "initialize|delegate is null!");
            return ret;
        }

        try {
            // The dynamic context is wrapped so it can be passed through the binder interface.
            IObjectWrapper ctx = ObjectWrapper.wrap(mlInitializer.getDynamicContext());
            ret = -1;
            if (mlDelegate instanceof IRemoteSoundDectDelegate) {
                ret = ((IRemoteSoundDectDelegate) mlDelegate).initialize(ctx, options);
            }
            if (ret == 0) {
                initialized = true;
                // Re-runs setListener so that a listener stored before initialization gets its
                // callback registered. initialized is set first, so that call does not come back
                // into initialize, and the lock is reentrant.
                if (listener != null) {
                    setListener(listener, mlInitializer.getDynamicContext(), options);
                }
                SmartLog.i(TAG, "initialize|success!");
                return ret;
            }

            SmartLog.e(TAG, "initialize|failure " + ret);
            return -1;
        } catch (RuntimeException e) {
            SmartLog.e(TAG, "initialize|has exception" + e);
            return -1;
        } catch (Exception e) {
            SmartLog.e(TAG, "initialize|has exception" + e);
            return -1;
        }
    }

    /**
     * Same guard order as detect: the availability check comes first, then lazy initialization,
     * then the delegate lookup.
     */
    public synchronized void startDetection(Context appContext, SoundDectOptionsParcel options) {
        if (!isAvailable(appContext)) {
            SmartLog.e(TAG, "startDetection|APK is not available, return!");
            return;
        }

        if (!initialized) {
            int result = initialize(options);
            if (result == 0) {
                initialized = true;
            }
        }
        if (!initialized) {
            SmartLog.e(TAG, "startDetection|is not initialed, return!");
            return;
        }
        IInterface mlDelegate = RemoteSoundDectInitializer.getInstance().getDynamicDelegate();
        if (mlDelegate == null) {
            SmartLog.e(TAG, "startDetection|delegate is null!");
            return;
        }

        try {
            if (mlDelegate instanceof IRemoteSoundDectDelegate) {
                ((IRemoteSoundDectDelegate) mlDelegate).startDetection();
            }
        } catch (Exception e) {
            SmartLog.e(TAG, "startDetection|has exception: " + e);
        }
    }

    /**
     * Forwards one frame; on success the result arrives later through the callback, not as a
     * return value.
     */
    public synchronized void detect(Context appContext, SoundDectOptionsParcel options, SoundDectFrameParcel frameParcel) {
        if (!isAvailable(appContext)) {
            SmartLog.e(TAG, "detect|APK is not available, return!");
            return;
        }

        if (!initialized) {
            int result = initialize(options);
            if (result == 0) {
                initialized = true;
            }
        }
        if (!initialized) {
            SmartLog.e(TAG, "detect|is not initialed, return!");
            return;
        }
        IInterface mlDelegate = RemoteSoundDectInitializer.getInstance().getDynamicDelegate();
        if (mlDelegate == null) {
            SmartLog.e(TAG, "detect|delegate is null, return!");
            return;
        }

        try {
            if (mlDelegate instanceof IRemoteSoundDectDelegate) {
                ((IRemoteSoundDectDelegate) mlDelegate).detect(frameParcel);
            }
        } catch (Exception e) {
            SmartLog.e(TAG, "detect|has exception: " + e);
        }
    }

    /**
     * Has no availability or initialization check and goes straight to the delegate if there is
     * one.
     */
    public synchronized void stopDetection() {
        IInterface mlDelegate = RemoteSoundDectInitializer.getInstance().getDynamicDelegate();
        if (mlDelegate == null) {
            SmartLog.e(TAG, "stopDetection|delegate is null, return!");
            return;
        }
        try {
            if (mlDelegate instanceof IRemoteSoundDectDelegate) {
                ((IRemoteSoundDectDelegate) mlDelegate).stopDetection();
            }
        } catch (Exception e) {
            SmartLog.e(TAG, "stopDetection|has exception: " + e);
        }
    }

    /**
     * Leaves initialized unchanged; release resets it after calling this method.
     */
    public synchronized void destroy() {
        IInterface mlDelegate = RemoteSoundDectInitializer.getInstance().getDynamicDelegate();
        if (mlDelegate == null) {
            SmartLog.e(TAG, "destroy|delegate is null, return!");
            return;
        }

        try {
            if (mlDelegate instanceof IRemoteSoundDectDelegate) {
                ((IRemoteSoundDectDelegate) mlDelegate).destroy();
            }
        } catch (Exception e) {
            SmartLog.e(TAG, "destroy|has exception: " + e);
        }
    }

    /**
     * Not synchronized; it only asks AvailableAdapterManager about this module's initializer.
     */
    public boolean isAvailable(Context context) {
        return AvailableAdapterManager.getInstance()
                .isAvailable(context, RemoteSoundDectInitializer.getInstance());
    }

    /**
     * Delivers results on the main thread and reaches its owner only through a WeakReference, so
     * queued messages do not keep the owner reachable by themselves.
     */
    static class EventHandler extends Handler {
        private final WeakReference<RemoteSoundDect> outerRef;

        public EventHandler(RemoteSoundDect basement, Looper looper) {
            super(looper);
            outerRef = new WeakReference<RemoteSoundDect>(basement);
        }

        @Override
        public void handleMessage(Message msg) {
            final RemoteSoundDect outer = outerRef.get();
            // Drops the message when the owner is gone or release has cleared the listener.
            if (outer == null || outer.listener == null) {
                return;
            }

            switch (msg.what) {
                case CALLBACK_SUCCESS_TYPE:
                    // obj is a copy of the owner's resultBundle, one per result.
                    outer.listener.onSoundSuccessResult((Bundle) msg.obj);
                    break;
                case CALLBACK_FAIL_TYPE:
                    // arg1 already holds the code converted by ErrorCodeMapper in the callback.
                    outer.listener.onSoundFailResult(msg.arg1);
                    break;
                default:
                    break;
            }
        }
    }
}
