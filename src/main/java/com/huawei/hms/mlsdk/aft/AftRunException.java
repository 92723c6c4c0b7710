/*
 * Unchecked exception for transcription failures. Being a RuntimeException, it can be thrown
 * through methods without being declared.
 */
package com.huawei.hms.mlsdk.aft;

/**
 * Unchecked failure of audio file transcription, passed on unchanged by the rest-client builders.
 */
public class AftRunException extends RuntimeException {
    /**
     * A fixed value keeps the serialized form readable across builds.
     */
    private static final long serialVersionUID = 1L;

    public AftRunException(String message) {
        super(message);
    }

    public AftRunException(String message, Throwable cause) {
        super(message, cause);
    }
}
