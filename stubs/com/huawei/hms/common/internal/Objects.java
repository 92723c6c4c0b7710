// Stand-in for the base library's Objects helper (not served on Maven Central): null-safe equality
// and a hash over several values.
package com.huawei.hms.common.internal;

import java.util.Arrays;

public final class Objects {
    private Objects() {
    }

    public static boolean equal(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static int hashCode(Object... values) {
        return Arrays.hashCode(values);
    }
}
