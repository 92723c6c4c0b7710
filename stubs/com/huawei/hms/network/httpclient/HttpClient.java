// Stand-in for the network kit's HTTP client (a host library not served on Maven Central), over
// OkHttp: holds TLS, hostname check and timeouts, and runs Requests as Submits.
package com.huawei.hms.network.httpclient;

import com.huawei.hms.network.NetworkKit;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class HttpClient {
    private final OkHttpClient okHttpClient;

    private HttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    /** A submit for one run of the request: execute it, or enqueue it with a callback. */
    public Submit<ResponseBody> newSubmit(Request request) {
        return new RealSubmit(okHttpClient.newCall(request.toOkHttp()));
    }

    public static class Builder {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        public Builder sslSocketFactory(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager) {
            builder.sslSocketFactory(sslSocketFactory, trustManager);
            return this;
        }

        public Builder hostnameVerifier(HostnameVerifier hostnameVerifier) {
            builder.hostnameVerifier(hostnameVerifier);
            return this;
        }

        /** @param timeout milliseconds */
        public Builder connectTimeout(int timeout) {
            builder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
            return this;
        }

        /** @param timeout milliseconds for the whole call */
        public Builder callTimeout(int timeout) {
            builder.callTimeout(timeout, TimeUnit.MILLISECONDS);
            return this;
        }

        /** @param timeout milliseconds */
        public Builder readTimeout(int timeout) {
            builder.readTimeout(timeout, TimeUnit.MILLISECONDS);
            return this;
        }

        public HttpClient build() {
            if (NetworkKit.getInstance().getConnectionPool() != null) {
                builder.connectionPool(NetworkKit.getInstance().getConnectionPool());
            }
            return new HttpClient(builder.build());
        }
    }
}
