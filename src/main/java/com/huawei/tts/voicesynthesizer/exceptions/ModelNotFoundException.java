/*
 * Checked exception that pairs a message with the cause of a missing model.
 */
package com.huawei.tts.voicesynthesizer.exceptions;

public class ModelNotFoundException extends Exception{

    public static final long serialVersionUID = 9097630498923224449L;

    public ModelNotFoundException(String message, Exception cause) {
        super(message,cause);
    }
}
