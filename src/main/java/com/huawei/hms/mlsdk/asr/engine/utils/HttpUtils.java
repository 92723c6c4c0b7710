/*
 * One process-wide instance holds two lazily built clients, each made once under the instance's
 * lock, and both use the TLS factory and trust manager set up by initTls. Service URLs and headers
 * are read from the application settings afresh on every call, so a changed setting or token
 * applies to the next request or stream. requestSupportLanguages walks the URL list through
 * request, one asynchronous GET per URL, until a service answers or all have failed.
 */
package com.huawei.hms.mlsdk.asr.engine.utils;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.ml.grs.GrsUtils;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLApplicationSetting;
import com.huawei.hms.network.httpclient.Callback;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;
import com.huawei.secure.android.common.ssl.SecureSSLSocketFactory;
import com.huawei.secure.android.common.ssl.SecureX509TrustManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The speech recognition engine's way to the cloud: the service URLs and request headers from the
 * application's settings, an HTTP client for requests and an OkHttp client for the audio stream,
 * both over the secure TLS socket factory.
 */
public final class HttpUtils {
    private static final String TAG = "HttpUtils";
    /**
     * 18 seconds. It bounds connect, call and read of the HTTP client, and connect and read of the
     * stream client.
     */
    private static final int TIMEOUT_MS = 18000;
    /**
     * Created eagerly when the class loads.
     */
    private static final HttpUtils INSTANCE = new HttpUtils();

    private HttpClient httpClient;
    private OkHttpClient webSocketClient;
    /**
     * Stays null while the secure factory cannot be made, so initTls tries again the next time a
     * client is built.
     */
    private SSLSocketFactory sslSocketFactory;
    private X509TrustManager trustManager;

    private HttpUtils() {
    }

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    /**
     * @return the HTTP client for requests, built once
     */
    public synchronized HttpClient getOkHttpClient() {
        // The null check runs inside a synchronized method, so the client is built once even when
        // threads race.
        if (httpClient == null) {
            HttpClient.Builder builder = new HttpClient.Builder();
            // Without the secure factory the builder keeps its default TLS; the strict hostname
            // verifier is set either way.
            if (initTls()) {
                builder.sslSocketFactory(sslSocketFactory, trustManager);
            }
            httpClient = builder.hostnameVerifier(SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER)
                    .connectTimeout(TIMEOUT_MS).callTimeout(TIMEOUT_MS).readTimeout(TIMEOUT_MS).build();
        }
        return httpClient;
    }

    /**
     * @return the client of the audio stream's WebSocket, built once; its timeouts bound the
     * handshake (OkHttp lifts the read timeout once the stream is open)
     */
    public synchronized OkHttpClient getWebSocketClient() {
        if (webSocketClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Reuses the factory and trust manager that the HTTP client may already have set up.
            if (initTls()) {
                builder.sslSocketFactory(sslSocketFactory, trustManager);
            }
            webSocketClient = builder.hostnameVerifier(SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER)
                    .connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS).readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .build();
        }
        return webSocketClient;
    }

    /**
     * @return whether the secure socket factory and trust manager are there; a failure is logged
     * and the clients then use the platform's TLS
     */
    private boolean initTls() {
        // Called only from the two synchronized getters, so these fields are written under the
        // instance's lock.
        if (sslSocketFactory == null) {
            Context context = MLApplication.getInstance().getAppContext();
            try {
                // If the factory throws after the trust manager was made, the method still returns
                // false and the trust manager is not used.
                trustManager = new SecureX509TrustManager(context);
                sslSocketFactory = SecureSSLSocketFactory.getInstance(context);
            } catch (Exception e) {
                SmartLogger.e(TAG, "secure socket factory unavailable: " + e.getMessage());
            }
        }
        return sslSocketFactory != null;
    }

    /**
     * @return the service URLs of the application's settings (read from the manifest when it was
     * set up without settings), in order
     */
    public List<String> getServiceUrls() {
        List<String> urls = GrsUtils.addHttpsHeaders(getAppSetting().getMLServiceUrls());
        // A null list becomes an empty one, so callers can rely on size and isEmpty.
        return urls == null ? new ArrayList<String>() : urls;
    }

    /**
     * @return the headers every request and stream carries: the bearer token, a new request id and
     * the application's identity
     */
    public Map<String, String> getHeaders() {
        MLApplicationSetting setting = getAppSetting();
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Authorization", "Bearer " + MLApplication.getInstance().getAuthorizationToken());
        // A new id on every call, so each request and each stream attempt carries its own.
        headers.put("X-Request-ID", UUID.randomUUID().toString());
        headers.put("appId", setting.getAppId());
        headers.put("X-Package-Name", setting.getPackageName());
        headers.put("certFingerprint", setting.getCertFingerprint());
        return headers;
    }

    /**
     * GETs path from the service URLs in order, moving to the next URL when one cannot be reached;
     * the callback gets the first response, or the last failure.
     */
    public void requestSupportLanguages(HttpClient client, String path, Callback<ResponseBody> callback) {
        // The URL list is read once here and passed down, so the retries walk that same list.
        request(client, getServiceUrls(), 0, path, callback);
    }

    private void request(final HttpClient client, final List<String> urls, final int index, final String path,
            final Callback<ResponseBody> callback) {
        if (urls.isEmpty()) {
            // No request is made; the callback gets a null Submit.
            callback.onFailure(null, new IOException("no service URL is set"));
            return;
        }
        Request.Builder builder = new Request.Builder().url(urls.get(index) + path).method("GET");
        for (Map.Entry<String, String> header : getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        client.newSubmit(builder.build()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Submit<ResponseBody> submit, Response<ResponseBody> response) throws IOException {
                // Every response is passed on, error statuses included; only a failure moves on to
                // the next URL.
                callback.onResponse(submit, response);
            }

            @Override
            public void onFailure(Submit<ResponseBody> submit, Throwable throwable) {
                // For example, with two URLs: when the first fails the request goes to index 1,
                // and when that fails too the callback gets the second failure and its Submit.
                if (index + 1 < urls.size()) {
                    SmartLogger.w(TAG, "service unreachable, trying the next one: " + throwable.getMessage());
                    request(client, urls, index + 1, path, callback);
                } else {
                    callback.onFailure(submit, throwable);
                }
            }
        });
    }

    /**
     * @return whether text is a JSON object
     */
    public boolean isLegalJson(String text) {
        // Null or empty text is rejected without parsing.
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            // Only an object counts; text such as "[1]" fails here.
            new JSONObject(text);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    private static MLApplicationSetting getAppSetting() {
        MLApplication app = MLApplication.getInstance();
        // Uses the settings object when one is set, otherwise the settings read by fromResource
        // from the application context.
        return app.getAppSetting() != null ? app.getAppSetting() : MLApplicationSetting.fromResource(app.getAppContext());
    }
}
