/*
 * Shares one lazily built HTTP client for the service and resolves the service base URL from the
 * application's ML settings. It also sends GET requests with the standard headers asynchronously,
 * and checks whether a reply text carries a result object.
 */
package com.huawei.hms.mlsdk.aft.upload;

import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLApplicationSetting;
import com.huawei.hms.network.httpclient.Callback;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.ResponseBody;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain HTTP requests to the ML service, with the standard headers.
 */
public final class NetworkRequestHelper {
    private static final NetworkRequestHelper INSTANCE = new NetworkRequestHelper();

    /**
     * Built on first use by getHttpClient, which is synchronized so that concurrent callers get
     * the same instance.
     */
    private HttpClient httpClient;

    private NetworkRequestHelper() {
    }

    public static NetworkRequestHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The client built like the REST clients' (TLS, strict hostnames, 18 s timeouts), made once.
     */
    public synchronized HttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new MlRestClientProvider(MLApplication.getInstance()).buildHttpClient();
        }
        return httpClient;
    }

    /**
     * The first configured ML service URL, without a trailing '/', or null when there is none.
     */
    public String getServiceUrl() {
        MLApplicationSetting setting = new RestClientContext(MLApplication.getInstance()).getAppSetting();
        List<String> urls = setting == null ? null : setting.getMLServiceUrls();
        if (urls == null || urls.isEmpty()) {
            return null;
        }
        String url = urls.get(0);
        // Only one trailing slash is dropped, so appending a path that begins with "/" leaves a
        // single slash between them.
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /**
     * GETs path (with its query) from the service; the callback runs on a network thread.
     */
    public void sendRequest(HttpClient client, String path, Callback<ResponseBody> callback) {
        String baseUrl = getServiceUrl();
        if (baseUrl == null) {
            // With no URL, the callback fails at once on the calling thread, with a null request.
            callback.onFailure(null, new IOException("no ML service URL configured"));
            return;
        }
        Request.Builder request = new Request.Builder().url(baseUrl + path);
        for (Map.Entry<String, String> header : new RequestHeaders.HeadersBuilder().build().getHeaders().entrySet()) {
            request.addHeader(header.getKey(), header.getValue());
        }
        // enqueue returns at once. The client passed in may be any HttpClient, not only the shared
        // one.
        client.newSubmit(request.build()).enqueue(callback);
    }

    /**
     * @return true when the text is a JSON object with a "result" object
     */
    public boolean isValidResponse(String json) {
        try {
            // For example, {"result":{}} gives true, while {"result":1} and {} give false. Text
            // that is not a JSON object also gives false, through the caught exception.
            return new JSONObject(json).optJSONObject("result") != null;
        } catch (JSONException e) {
            return false;
        }
    }
}
