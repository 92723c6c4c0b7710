/*
 * Carries the outcome of one network call: a Response when the call produced one, otherwise a
 * numeric code and a message. SpeechSynthesisEngine reads the code only when the Response is null.
 */
package com.huawei.hms.mlsdk.synthesis;

import com.huawei.hms.network.httpclient.Response;

/**
 * TTS network result.
 */
public class TtsNetworkResult {
    private int code;

    private String message;

    /**
     * Null marks a failed call; the caller then branches on code.
     */
    private Response response = null;

    public TtsNetworkResult setResponse(Response response) {
        this.response = response;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public Response getResponse() {
        return response;
    }

    public int getCode() {
        return code;
    }

    public TtsNetworkResult setCode(int code) {
        this.code = code;
        return this;
    }

    public TtsNetworkResult setMessage(String message) {
        this.message = message;
        return this;
    }
}
