/*
 * Sends each call of the transcription service as a JSON POST to a fixed path under the configured
 * service URL, plus one raw upload of a block's bytes. post serializes the request with Gson and
 * sends it with the standard headers through a REST client cached per base URL. A 200 body is
 * parsed into the reply type; any other status comes back as an empty reply of that type carrying
 * the status and the error text. uploadFile sends a file's bytes over the shared HTTP client and
 * returns only the status.
 */
package com.huawei.hms.mlsdk.aft.upload;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.hms.mlsdk.aft.cloud.bo.AftResponse;
import com.huawei.hms.mlsdk.aft.cloud.bo.AftResultResponse;
import com.huawei.hms.mlsdk.aft.cloud.bo.AudioConfig;
import com.huawei.hms.mlsdk.aft.cloud.bo.LongAftBlockRequest;
import com.huawei.hms.mlsdk.aft.cloud.bo.LongAftBlockUploadMetaResponse;
import com.huawei.hms.mlsdk.aft.cloud.bo.LongAftBlockUploadRequest;
import com.huawei.hms.mlsdk.aft.cloud.bo.LongAftBlockUploadResponse;
import com.huawei.hms.mlsdk.aft.cloud.bo.LongAftStartRequest;
import com.huawei.hms.mlsdk.aft.cloud.bo.LongAftStartResponse;
import com.huawei.hms.mlsdk.aft.cloud.bo.LongAftUploadRequest;
import com.huawei.hms.mlsdk.aft.cloud.bo.LongAftUploadResponse;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.RequestBody;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.restclient.RestClient;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Calls of the audio file transcription service. A reply that is not HTTP 200 comes back with the
 * HTTP status as its return code; null means no reply (no connection, no service URL, or a body
 * that is not the expected JSON).
 */
public final class AftCloudClient {
    private static final String TAG = "AftCloudClient";

    private static final AftCloudClient INSTANCE = new AftCloudClient();

    /**
     * One Gson instance serves every call, since Gson keeps no per-call state.
     */
    private final Gson gson = new Gson();

    private AftCloudClient() {
    }

    public static AftCloudClient getInstance() {
        return INSTANCE;
    }

    /**
     * Starts a long task.
     */
    public LongAftStartResponse startLongAft(LongAftStartRequest request) {
        return post("/v1/asr/aft/long/start", request, LongAftStartResponse.class);
    }

    /**
     * Asks where to upload one block.
     */
    public LongAftBlockUploadMetaResponse requestBlockUploadMeta(LongAftBlockRequest request) {
        return post("/v1/asr/aft/long/block", request, LongAftBlockUploadMetaResponse.class);
    }

    /**
     * Reports a block as uploaded.
     */
    public LongAftBlockUploadResponse reportBlockUpload(LongAftBlockUploadRequest request) {
        return post("/v1/asr/aft/long/block/report", request, LongAftBlockUploadResponse.class);
    }

    /**
     * Has the service verify a long task's upload.
     */
    public LongAftUploadResponse sendRequest(LongAftUploadRequest request) {
        return post("/v1/asr/aft/long/verify", request, LongAftUploadResponse.class);
    }

    /**
     * Gets the transcript of an uploaded long task.
     */
    public AftResultResponse getLongResult(LongAftUploadRequest request) {
        return post("/v1/asr/aft/long/result", request, AftResultResponse.class);
    }

    /**
     * Transcribes a short audio file sent whole.
     */
    public AftResultResponse shortRecognize(AudioConfig config, byte[] audio) {
        // The LinkedHashMap keeps "config" before "audio" in the JSON that Gson writes.
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("config", config);
        // NO_WRAP keeps the Base64 text on one line, with no newlines inside the JSON string.
        request.put("audio", Base64.encodeToString(audio, Base64.NO_WRAP));
        return post("/v1/asr/aft/short", request, AftResultResponse.class);
    }

    /**
     * Sends a file's bytes to the URL a block's meta gives, with the standard headers and the
     * meta's headers.
     *
     * @param put true for PUT, false for POST
     * @return the HTTP status, or -1 when there was no reply
     */
    public int uploadFile(boolean put, String url, Map<String, String> headers, String filePath) {
        // The meta's headers are added last, so any key they share with the standard headers,
        // Content-Type included, replaces it. The body's media type is read only after that merge.
        Map<String, String> allHeaders = new RequestHeaders.HeadersBuilder().build().getHeaders();
        allHeaders.put("Content-Type", "application/octet-stream");
        if (headers != null) {
            allHeaders.putAll(headers);
        }
        try {
            // The whole file is read into memory and sent as one body.
            byte[] content = FileUtils.readBytes(new File(filePath));
            Request.Builder request = new Request.Builder().url(url).method(put ? "PUT" : "POST")
                    .requestBody(RequestBody.create(allHeaders.get("Content-Type"), content));
            for (Map.Entry<String, String> header : allHeaders.entrySet()) {
                request.addHeader(header.getKey(), header.getValue());
            }
            Response<ResponseBody> response = NetworkRequestHelper.getInstance().getHttpClient()
                    .newSubmit(request.build()).execute();
            // Only the status is used; the response is closed before its code is returned.
            response.close();
            return response.getCode();
        } catch (IOException | IllegalArgumentException e) {
            AftLogger.error(TAG, "uploadFile failed: " + e.getMessage());
            return -1;
        }
    }

    private <T extends AftResponse> T post(String path, Object body, Class<T> type) {
        String baseUrl = NetworkRequestHelper.getInstance().getServiceUrl();
        if (baseUrl == null) {
            AftLogger.error(TAG, "no ML service URL configured");
            return null;
        }
        // REST clients are cached per base URL; when none is available, the call is treated as no
        // reply.
        RestClient client = RestClientCache.getInstance().getClient(baseUrl);
        if (client == null) {
            return null;
        }
        Map<String, String> headers = new RequestHeaders.HeadersBuilder().build().getHeaders();
        try {
            Response<String> response = client.create(AftRestApi.class)
                    .postRequest(path, headers, gson.toJson(body)).execute();
            // A 200 with a body is parsed straight into the reply type, so its return code is
            // whatever that body holds.
            if (response.getCode() == 200 && response.getBody() != null) {
                return gson.fromJson(response.getBody(), type);
            }
            // Any other status becomes an empty reply built through the type's no-argument
            // constructor. For example, a 401 gives return code "401" with the error body text as
            // its message, or "" when there is no error body.
            T failure = type.getDeclaredConstructor().newInstance();
            failure.setRetCode(String.valueOf(response.getCode()));
            ResponseBody errorBody = response.getErrorBody();
            failure.setRetMsg(errorBody == null ? "" : new String(errorBody.bytes(), StandardCharsets.UTF_8));
            return failure;
        } catch (IOException | JsonSyntaxException e) {
            AftLogger.error(TAG, StringBuilderUtils.newBuilder("request failed: ").append(e.getMessage()).toString());
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
