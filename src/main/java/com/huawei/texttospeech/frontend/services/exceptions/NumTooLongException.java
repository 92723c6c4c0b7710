package com.huawei.texttospeech.frontend.services.exceptions;

import java.util.Locale;

/**
 * Number Input is too long exception.
 */
public class NumTooLongException extends IllegalArgumentException {
    public static final long serialVersionUID = -7387808047969379183L;

    /**
     * Exception thrown when the input number was too long.
     *
     * @param numberLength the value that cannot be processed.
     * @param maxLength the largest accepted value.
     */
    public NumTooLongException(long numberLength, long maxLength) {
        // Locale.ROOT keeps the %d digits the same whatever the default locale of the device is.
        super(String.format(Locale.ROOT,
                "Error: Number %d cannot be processed. Please do not enter numbers more than %d."
                        + " I can't pronounce such numbers correctly. ", numberLength, maxLength));
    }
}
