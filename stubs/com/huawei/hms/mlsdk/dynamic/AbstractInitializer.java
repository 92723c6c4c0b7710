// Stand-in for the ML module loader (part of the host services, not served on Maven Central). The
// modules are bundled in this app, so the loader works in-process: it instantiates the creator
// class named by getCreatorClass(), hands the creator's binder to generateDynamicDelegateBridge(),
// and runs the module with the app context.
package com.huawei.hms.mlsdk.dynamic;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

import com.huawei.hms.ml.common.utils.SmartLog;

public abstract class AbstractInitializer implements IInitializer {
    private static final String TAG = "AbstractInitializer";

    private Context dynamicContext;

    private IInterface delegate;

    @Override
    public synchronized void initial(Context context) {
        dynamicContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    @Override
    public synchronized void release() {
        delegate = null;
    }

    @Override
    public synchronized IInterface getDynamicDelegate() {
        if (delegate == null) {
            try {
                Object creator = Class.forName(getCreatorClass()).getDeclaredConstructor().newInstance();
                IBinder binder = creator instanceof IBinder ? (IBinder) creator : ((IInterface) creator).asBinder();
                delegate = generateDynamicDelegateBridge(binder);
            } catch (Exception e) {
                SmartLog.e(TAG, "load module " + getModuleName() + " failed: " + e);
            }
        }
        return delegate;
    }

    @Override
    public synchronized Context getDynamicContext() {
        return dynamicContext;
    }

    /** The module runs in the app's own context, the only one there is. */
    @Override
    public boolean switchDynamicContext() {
        return false;
    }

    protected abstract String getModuleName();

    protected abstract String getCreatorClass();

    protected abstract int getMinApkVersion();

    protected abstract IInterface generateDynamicDelegateBridge(IBinder iBinder) throws Exception;
}
