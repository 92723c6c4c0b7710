/*
 * Null-tolerant helpers for an emptiness test and integer parsing.
 */
package com.huawei.hms.mlkit.tts.core;

import java.util.Objects;

public class StringUtils2 {

    public static boolean isEmpty(String identifier) {
        return Objects.isNull(identifier) || identifier.isEmpty();
    }

    /**
     * Null gives null, but non-numeric text throws NumberFormatException.
     */
    public static Integer parseInteger(String stringValue) {
        if (Objects.isNull(stringValue)) {
            return null;
        }
        return Integer.valueOf(stringValue);
    }

}
