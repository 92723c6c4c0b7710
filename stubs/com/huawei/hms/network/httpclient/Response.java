// Stand-in for the network kit's HTTP response (a host library not served on Maven Central): the
// status, and the body for a 2xx status or the error body for any other.
package com.huawei.hms.network.httpclient;

import java.io.IOException;

public class Response<T> {
    private final int code;

    private final T body;

    private final ResponseBody errorBody;

    public Response(int code, T body, ResponseBody errorBody) {
        this.code = code;
        this.body = body;
        this.errorBody = errorBody;
    }

    public int getCode() {
        return code;
    }

    /** The (converted) body of a 2xx response, else null. */
    public T getBody() {
        return body;
    }

    /** The body of a non-2xx response, else null. */
    public ResponseBody getErrorBody() {
        return errorBody;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public void close() throws IOException {
        if (body instanceof ResponseBody) {
            ((ResponseBody) body).close();
        }
        if (errorBody != null) {
            errorBody.close();
        }
    }

    @Override
    public String toString() {
        return "Response{code=" + code + "}";
    }
}
