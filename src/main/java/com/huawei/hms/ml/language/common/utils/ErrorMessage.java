/*
 * Holds fixed message strings for cloud errors; ResultsProcessingUtil falls back to the
 * cloud-empty message when a result carries none.
 */
package com.huawei.hms.ml.language.common.utils;

/**
 * Messages of the errors the cloud language services report.
 */
public final class ErrorMessage {
    public static final String ERROR_MESSAGE_CLOUD_EMPTY = "Cloud service returned no result.";

    public static final String ERROR_MESSAGE_MAXIMUM = "The maximum number of requests has been reached.";

    public static final String ERROR_MESSAGE_QUOTA_UP = "The service quota has been used up.";

    public static final String ERROR_MESSAGE_QUOTA_UP_ON = "The service quota has been used up and the service is suspended.";

    /**
     * Constants only; the private constructor keeps the class from being instantiated.
     */
    private ErrorMessage() {
    }
}
