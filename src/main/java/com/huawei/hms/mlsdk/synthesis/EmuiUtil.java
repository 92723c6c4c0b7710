/*
 * Detects a particular vendor system by reading a hidden Android system property through
 * reflection, because android.os.SystemProperties is not public API.
 */
package com.huawei.hms.mlsdk.synthesis;

import static com.huawei.hms.mlsdk.synthesis.Logger.error;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells the maker's own system software apart.
 */
public final class EmuiUtil {
    private EmuiUtil() {
    }

    /**
     * @return whether the system's own version property (ro.build.version.emui) is set
     */
    public static boolean isEmui() {
        String version = "";
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getInfo = clazz.getDeclaredMethod("get", String.class);
            // get is static, so the target argument to invoke is ignored. An unset property is
            // read as empty.
            version = (String) getInfo.invoke(clazz, "ro.build.version.emui");
        } catch (ReflectiveOperationException e) {
            // A reflection failure leaves version empty, so the method returns false instead of
            // throwing.
            error("EmuiUtil", e.getClass().getSimpleName());
        }
        return !TextUtils.isEmpty(version);
    }
}
