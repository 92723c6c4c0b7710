/*
 * Validates the request headers before a call to a cloud language service.
 */
package com.huawei.hms.ml.language.common.utils;

import android.text.TextUtils;

import java.util.Map;

/**
 * Checks requests before they are sent to the cloud language services.
 */
public final class RuleVerificationUtil {
    private RuleVerificationUtil() {
    }

    /**
     * True when there are no headers or one of them has no value, as when the application's
     * settings lack the app id, package name or certificate fingerprint.
     */
    public static boolean isHeaderInvalidate(Map<String, String> headers) {
        // A null map and an empty map both count as invalid.
        if (headers == null || headers.isEmpty()) {
            return true;
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // One empty key or value is enough, and the loop returns on the first one it finds.
            if (TextUtils.isEmpty(header.getKey()) || TextUtils.isEmpty(header.getValue())) {
                return true;
            }
        }
        return false;
    }
}
