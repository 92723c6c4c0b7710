/*
 * Wraps one string that is fixed at construction and returned unchanged by the only getter.
 */
package com.huawei.hms.mlsdk.model.download.impl;

/**
 * The body of the service's answer to a model query, as text; on a failed request, its error body.
 */
public class ModelResponse {
    private final String responseBody;

    public ModelResponse(String responseBody) {
        this.responseBody = responseBody;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
