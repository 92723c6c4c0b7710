// Stand-in for the network kit's submit callback (a host library not served on Maven Central).
package com.huawei.hms.network.httpclient;

import java.io.IOException;

public interface Callback<T> {
    /** Any HTTP status; an IOException thrown here is handed to onFailure. */
    void onResponse(Submit<T> submit, Response<T> response) throws IOException;

    /** No response: connection failure, timeout or cancel. */
    void onFailure(Submit<T> submit, Throwable throwable);
}
