/*
 * Sends synthesis requests to the cloud service as JSON POSTs over a client built by
 * createHttpClient, and maps each kind of failure to a result code. post registers the running
 * call under its task id in a concurrent map, so cancel, called from another thread, can find it
 * and break it off; the entry goes away when post ends. The service address is the first URL of
 * the app's setting, read anew for each request.
 */
package com.huawei.hms.mlsdk.synthesis;

import android.content.Context;

import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLApplicationSetting;
import com.huawei.hms.network.NetworkKit;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.RequestBody;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;
import com.huawei.secure.android.common.ssl.SecureSSLSocketFactory;
import com.huawei.secure.android.common.ssl.SecureX509TrustManager;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Sends the cloud synthesis requests, to the first service URL of the app's settings, and cancels
 * them by task id.
 */
public class TtsNetworkClient {
    private static final String TAG = "TtsNetworkClient";

    /**
     * Result codes when no response came: 1 the stream failed, 2 the call ran already, 3 the network
     * is unavailable, 4 the socket timed out, 5 the socket was closed; 0 nothing was sent.
     */
    private static final int CODE_NOT_SENT = 0;

    private static final int CODE_STREAM_FAILED = 1;

    private static final int CODE_EXECUTED = 2;

    private static final int CODE_NETWORK_UNAVAILABLE = 3;

    private static final int CODE_TIMEOUT = 4;

    private static final int CODE_SOCKET_CLOSED = 5;

    /**
     * Calls now running, keyed by task id; written by post and cancel on different threads, hence
     * a concurrent map.
     */
    private final Map<String, Submit<ResponseBody>> submits = new ConcurrentHashMap<>();

    private TtsNetworkClient() {
    }

    /**
     * The client's one instance.
     */
    public static class Holder {
        /**
         * Built on first use of Holder, which class loading makes happen once.
         */
        public static final TtsNetworkClient INSTANCE = new TtsNetworkClient();
    }

    public HttpClient createHttpClient() {
        Context context = MLApplication.getInstance().getAppContext();
        HttpClient.Builder httpClientBuilder = new HttpClient.Builder();
        try {
            httpClientBuilder.sslSocketFactory(SecureSSLSocketFactory.getInstance(context),
                    new SecureX509TrustManager(context));
        } catch (IOException | KeyManagementException | IllegalAccessException | KeyStoreException
                | CertificateException | NoSuchAlgorithmException ex) {
            Logger.error(TAG, "initHttpsClient failed: " + ex.getMessage());
        }
        // Strict host name checking, and timeouts that bound connecting, the whole call and each
        // read.
        httpClientBuilder.hostnameVerifier(SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER)
                .connectTimeout(10000)
                .callTimeout(30000)
                .readTimeout(20000);
        // Runs again for every client built.
        NetworkKit.getInstance().initConnectionPool(5, 1L, TimeUnit.MINUTES);
        return httpClientBuilder.build();
    }

    /**
     * Posts the JSON to the path of the service URL, with the app's API key, and waits for the
     * response; until then cancel(taskId) breaks the request off.
     *
     * @return the response, or the code and message of why none came
     */
    public TtsNetworkResult post(HttpClient client, String path, String json, String taskId) {
        TtsNetworkResult result = new TtsNetworkResult();
        String baseUrl = getBaseUrl();
        // Without a URL nothing is sent, and the result carries code 0.
        if (baseUrl == null) {
            return result.setCode(CODE_NOT_SENT).setMessage("no service url");
        }
        Request request = new Request.Builder()
                .url(baseUrl + path)
                .method("POST")
                .addHeader("Authorization", "Bearer " + MLApplication.getInstance().getAuthorizationToken())
                .addHeader("X-Request-ID", taskId)
                .requestBody(RequestBody.create("application/json; charset=utf-8",
                        json.getBytes(StandardCharsets.UTF_8)))
                .build();
        Submit<ResponseBody> submit = client.newSubmit(request);
        // Registered before execute, so a cancel during the wait finds the call.
        submits.put(taskId, submit);
        try {
            return result.setResponse(submit.execute());
        } catch (UnknownHostException | ConnectException e) {
            // ConnectException is a SocketException and all of these are IOExceptions, so this
            // order gives a refused connection 3 rather than 5 or 1, and a timeout 4 rather than
            // 1.
            return result.setCode(CODE_NETWORK_UNAVAILABLE).setMessage(e.getMessage());
        } catch (SocketTimeoutException e) {
            return result.setCode(CODE_TIMEOUT).setMessage(e.getMessage());
        } catch (SocketException e) {
            return result.setCode(CODE_SOCKET_CLOSED).setMessage(e.getMessage());
        } catch (IOException e) {
            return result.setCode(CODE_STREAM_FAILED).setMessage(e.getMessage());
        } catch (IllegalStateException e) {
            return result.setCode(CODE_EXECUTED).setMessage(e.getMessage());
        } finally {
            // The two-argument remove drops the entry only while it is still this call, so an
            // entry cancel already removed, or a newer post under the same task id, is left alone.
            submits.remove(taskId, submit);
        }
    }

    /**
     * Breaks off the task's request, if one is running.
     */
    public void cancel(String taskId) {
        // Removing first means a second cancel, or post's cleanup, finds nothing left to do.
        Submit<ResponseBody> submit = submits.remove(taskId);
        if (submit != null) {
            submit.cancel();
        }
    }

    private String getBaseUrl() {
        MLApplication application = MLApplication.getInstance();
        // A setting given to the app takes precedence; otherwise it is read from the app's
        // resources.
        MLApplicationSetting setting = application.getAppSetting() != null
                ? application.getAppSetting() : MLApplicationSetting.fromResource(application.getAppContext());
        List<String> urls = setting.getMLServiceUrls();
        if (urls == null || urls.isEmpty()) {
            Logger.error(TAG, "No service url is set");
            return null;
        }
        // Only the first URL is used; later ones are never tried.
        return urls.get(0);
    }
}
