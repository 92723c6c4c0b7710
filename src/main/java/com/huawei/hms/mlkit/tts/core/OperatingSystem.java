/*
 * Reports whether the JVM's os.name property, lowercased once at class load, contains windows.
 */
package com.huawei.hms.mlkit.tts.core;

import java.util.Locale;

public class OperatingSystem {

    public static final String OS_NAME = System.getProperty("os.name")
        .toLowerCase(
            Locale.ENGLISH);

    public static OperatingSystem instance = null;

    public boolean isWindows() {
        return OS_NAME.contains("windows");
    }
}
