// Stand-in for the ML module loader's initializer interface (the loader is part of the host
// services, not served on Maven Central).
package com.huawei.hms.mlsdk.dynamic;

import android.content.Context;
import android.os.IInterface;

public interface IInitializer {
    /** Remembers the app context the module will run with. */
    void initial(Context context);

    void release();

    /** The module's delegate, loaded on first use; null when the module cannot be loaded. */
    IInterface getDynamicDelegate();

    /** The context the module runs with. */
    Context getDynamicContext();

    /** Moves the module to another context; false when there is none to move to. */
    boolean switchDynamicContext();
}
