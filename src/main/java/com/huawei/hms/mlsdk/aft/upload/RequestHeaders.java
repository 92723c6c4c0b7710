/*
 * Wraps a header map built by HeadersBuilder, whose constructor pre-fills it with the default
 * request headers from RestClientContext.
 */
package com.huawei.hms.mlsdk.aft.upload;

import com.huawei.hms.mlsdk.common.MLApplication;

import java.util.HashMap;
import java.util.Map;

public class RequestHeaders {
    private Map<String, String> headers = null;

    RequestHeaders(HeadersBuilder builder) {
        // Keeps the builder's map itself, not a copy, so later addHeader calls on the same builder
        // also change these headers.
        this.headers = builder.headers;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }


    public static class HeadersBuilder {
        private Map<String, String> headers = new HashMap<>();
        private RestClientContext clientContext = null;

        public HeadersBuilder() {
            clientContext = new RestClientContext(MLApplication.getInstance());
            // fillHeaders adds to this builder's map and returns that same map, so the assignment
            // leaves the reference unchanged.
            headers = clientContext.fillHeaders(this);
        }

        public HeadersBuilder addHeader(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public RequestHeaders build() {
            return new RequestHeaders(this);
        }
    }

}
