// Stand-in for the network kit's response body (a host library not served on Maven Central): the
// bytes read from the connection and their content type.
package com.huawei.hms.network.httpclient;

import java.io.Closeable;
import java.io.IOException;

public class ResponseBody implements Closeable {
    private final String contentType;

    private byte[] bytes;

    public ResponseBody(String contentType, byte[] bytes) {
        this.contentType = contentType;
        this.bytes = bytes;
    }

    /** The whole body; throws once the body is closed. */
    public byte[] bytes() throws IOException {
        if (bytes == null) {
            throw new IOException("response body is closed");
        }
        return bytes;
    }

    /** The Content-Type header, or null when the server sent none. */
    public String getContentType() {
        return contentType;
    }

    @Override
    public void close() {
        bytes = null;
    }
}
