// Stand-in for the network kit's request body (a host library not served on Maven Central): bytes
// and their content type.
package com.huawei.hms.network.httpclient;

public final class RequestBody {
    private final String contentType;

    private final byte[] content;

    private RequestBody(String contentType, byte[] content) {
        this.contentType = contentType;
        this.content = content;
    }

    public static RequestBody create(String contentType, byte[] content) {
        return new RequestBody(contentType, content);
    }

    public String getContentType() {
        return contentType;
    }

    public byte[] getContent() {
        return content;
    }
}
