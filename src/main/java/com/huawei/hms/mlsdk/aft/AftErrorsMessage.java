/*
 * Maps the numeric error codes used by the audio file transcription code to readable English
 * messages. Codes 11101 to 11115 and 11119 have a message; every other code, for example 11111 or
 * 11198, falls through the whole chain and gets an empty string.
 */
package com.huawei.hms.mlsdk.aft;

/**
 * Message description for aft error code.
 *
 */
public class AftErrorsMessage {
    /**
     * get aft error info.
     *
     * @param errorCode errorCode
     * @return  error
     */
    public static String getErrorMessage(int errorCode) {
        // Each branch compares one code; the order does not matter, because no two branches share
        // a code.
        if (11101 == errorCode) {
            return "Audio file format unsupported.";
        } else if (11102 == errorCode) {
            return "AUnsupported language.";
        } else if (11103 == errorCode) {
            return "Too large audio file size.";
        } else if (11104 == errorCode) {
            return "Too long audio duration.";
        } else if (11105 == errorCode) {
            return "The audio file does not exist.";
        } else if (11106 == errorCode) {
            return "Invalid parameter.";
        } else if (11107 == errorCode) {
            return "The transcription engine is busy.";
        } else if (11108 == errorCode) {
            return "Abnormal network connection.";
        } else if (11109 == errorCode) {
            return "The transcription result cannot be obtained during upload.";
        } else if (11110 == errorCode) {
            return "The transcription task does not exist.";
        } else if (11112 == errorCode) {
            return "Audio file initialization failed.";
        } else if (11113 == errorCode) {
            return "Failed to upload the audio file.";
        } else if (11114 == errorCode) {
            return "The task is being executed and cannot be submitted.";
        } else if (11115 == errorCode) {
            return "Insufficient device storage space.";
        } else if (11119 == errorCode) {
            return "Authentication failed.";
        }
        // An empty string, not null, comes back for any unmapped code, so callers can append the
        // result without a null check.
        return "";
    }
}
