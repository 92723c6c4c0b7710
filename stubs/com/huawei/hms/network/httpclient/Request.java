// Stand-in for the network kit's HTTP request (a host library not served on Maven Central):
// URL, method, headers and an optional body, turned into an OkHttp request.
package com.huawei.hms.network.httpclient;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;

public final class Request {
    private final String url;

    private final String method;

    private final Map<String, String> headers;

    private final RequestBody body;

    private Request(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = new LinkedHashMap<>(builder.headers);
        this.body = builder.body;
    }

    okhttp3.Request toOkHttp() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        okhttp3.RequestBody okBody = null;
        if (body != null) {
            String type = body.getContentType();
            okBody = okhttp3.RequestBody.create(body.getContent(), type == null ? null : MediaType.parse(type));
        } else if ("POST".equals(method) || "PUT".equals(method)) {
            okBody = okhttp3.RequestBody.create(new byte[0], null);
        }
        return builder.method(method, okBody).build();
    }

    public static final class Builder {
        private String url;

        private String method = "GET";

        private final Map<String, String> headers = new LinkedHashMap<>();

        private RequestBody body;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /** @param method "GET" (the default), "POST", ... */
        public Builder method(String method) {
            this.method = method;
            return this;
        }

        /** Adds a header; a null value leaves the header out. */
        public Builder addHeader(String name, String value) {
            if (value != null) {
                headers.put(name, value);
            }
            return this;
        }

        public Builder requestBody(RequestBody body) {
            this.body = body;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
