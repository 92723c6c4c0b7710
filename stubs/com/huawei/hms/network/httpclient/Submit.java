// Stand-in for the network kit's submit (a host library not served on Maven Central): one run of a
// request, synchronous (execute) or asynchronous (enqueue).
package com.huawei.hms.network.httpclient;

import java.io.IOException;

public interface Submit<T> {
    /** Runs the request on this thread; a non-2xx status is a Response, not an exception. */
    Response<T> execute() throws IOException;

    /** Runs the request on a network thread and reports to the callback there. */
    void enqueue(Callback<T> callback);

    void cancel();
}
