/*
 * Exposes one block's target URL, HTTP method and extra headers through getters only; nothing in
 * the class sets them, so they arrive already filled.
 */
package com.huawei.hms.mlsdk.aft.cloud.bo;

import java.util.Map;

/**
 * How to send a block: URL, HTTP method and headers.
 */
public class MetaInfo {
    private String url;
    private String method;
    private Map<String, String> headers;

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
