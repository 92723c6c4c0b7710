/*
 * Immutable error value handed to Callback.onError. AsrEngine builds the network, audio, no-speech
 * and bad-message errors itself. For a service error event it copies the service's errorCode
 * (ERROR_SERVICE when missing), subErrorCode and message.
 */
package com.huawei.hms.mlsdk.asr.engine;

/**
 * An error of the speech recognition engine: its code, the service's sub code when the service
 * gave one, and a message.
 */
public class AsrError {
    /**
     * No speech was heard before the start mute duration ran out.
     */
    public static final int ERROR_NO_UNDERSTAND = 6;

    /**
     * No service could be reached, or the connection to it was lost.
     */
    public static final int ERROR_NETWORK = 7;

    /**
     * The microphone could not be opened or read.
     */
    public static final int ERROR_AUDIO = 11;

    /**
     * The service refused the stream (unsupported language, quota, bad request).
     */
    public static final int ERROR_SERVICE = 40;

    /**
     * The service refused the token.
     */
    public static final int ERROR_TOKEN = 44;

    private final int errorCode;
    /**
     * Integer rather than int, so that a missing sub code (null) differs from 0.
     */
    private final Integer subErrorCode;
    /**
     * May be null when the service sent no message.
     */
    private final String message;

    public AsrError(int errorCode, Integer subErrorCode, String message) {
        this.errorCode = errorCode;
        this.subErrorCode = subErrorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * @return the service's sub code, or null when it gave none
     */
    public Integer getSubErrorCode() {
        return subErrorCode;
    }

    public String getMessage() {
        return message;
    }
}
