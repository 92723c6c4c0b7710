/*
 * Picks the message to report for a cloud result.
 */
package com.huawei.hms.ml.language.common.utils;

import android.text.TextUtils;

/**
 * Reads the messages of cloud results.
 */
public final class ResultsProcessingUtil {
    private ResultsProcessingUtil() {
    }

    /**
     * The service's message, or the cloud-empty message when the service sent none.
     */
    public static String getMessage(String retMsg) {
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the cloud-empty
        // message.
        return TextUtils.isEmpty(retMsg) ? ErrorMessage.ERROR_MESSAGE_CLOUD_EMPTY : retMsg;
    }
}
