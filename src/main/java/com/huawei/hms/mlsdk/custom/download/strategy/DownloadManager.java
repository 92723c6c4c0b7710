/*
 * Turns the server's download-info reply into the values a download needs: the file URL, the local
 * file name, an analytics field and error handling. Each reader checks that the body is non-empty,
 * parses it with Gson into ModelUrlQueryResponse and uses only the first data entry, returning ""
 * on any gap. The request side sends the model name as JSON to a fixed relative path. A failed
 * request is turned into an MLException whose code depends on the reply's retCode.
 */
package com.huawei.hms.mlsdk.custom.download.strategy;

import com.google.gson.Gson;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.mlsdk.custom.download.data.ModelDownloadMeta;
import com.huawei.hms.mlsdk.custom.download.data.ModelDownloadResp;
import com.huawei.hms.mlsdk.custom.download.data.ModelUrlQueryResponse;
import com.huawei.hms.mlsdk.custom.interpreter.ErrorFactory;
import com.huawei.hms.mlsdk.model.download.MLRemoteModel;
import com.huawei.hms.mlsdk.model.download.impl.ModelResponse;
import com.huawei.hms.mlsdk.model.download.strategy.ModelDownloadStrategy;

/**
 * This class is involved download strategy, includes some file path api
 *
 */
public class DownloadManager extends ModelDownloadStrategy {
    private static final String TAG = "MLCustModel_SDK_DownloadManager";

    /**
     * Request path for querying the model download information
     */
    private static final String MODEL_URL_QUERY_URL = "/v1/model/downloadInfo";

    /**
     * Null response, null body or empty body is invalid; every caller then returns its empty
     * fallback.
     */
    private boolean isRespValid(ModelResponse modelResponse) {
        if (modelResponse == null || modelResponse.getResponseBody() == null
                || modelResponse.getResponseBody().isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Reads the URL in two parsing steps: the reply body gives the first entry, and that entry's
     * downloadInfo string is itself JSON that is parsed into ModelDownloadMeta to read url.
     */
    @Override
    public String getDownloadUrl(ModelResponse modelResponse) {
        if (!isRespValid(modelResponse)) {
            return "";
        }
        ModelUrlQueryResponse response = new Gson().fromJson(modelResponse.getResponseBody(), ModelUrlQueryResponse.class);
        if (response.getData() == null || response.getData().size() == 0) {
            SmartLog.e(TAG, "ModelResponse invalid");
            return "";
        }
        ModelDownloadResp modelDownloadResp = response.getData().get(0);
        if (modelDownloadResp == null) {
            SmartLog.e(TAG, "download Resp is null");
            return "";
        }
        // A missing or empty downloadInfo returns "" before the second parse is attempted.
        String modelDownloadRespStr = modelDownloadResp.getDownloadInfo();
        if (modelDownloadRespStr == null || modelDownloadRespStr.isEmpty()) {
            SmartLog.e(TAG, "downloadInfo empty");
            return "";
        }
        return new Gson().fromJson(modelDownloadRespStr, ModelDownloadMeta.class).getUrl();
    }

    /**
     * Builds the analytics field from a fixed prefix and the first entry's modelName; for "flower"
     * it is "MLKitCustom-ModuleDownload-flower".
     */
    @Override
    public String getHaField(ModelResponse modelResponse) {
        if (!isRespValid(modelResponse)) {
            return "";
        }
        ModelUrlQueryResponse response = new Gson().fromJson(modelResponse.getResponseBody(), ModelUrlQueryResponse.class);
        if (response.getData() == null || response.getData().size() == 0) {
            SmartLog.e(TAG, "ModelResponse invalid");
            return "";
        }
        return "MLKitCustom-ModuleDownload-" + response.getData().get(0).getModelName();
    }

    /**
     * Gives "<modelName>.<fileType>", the same file name ConfigManager stores under the model's
     * key, so FileManager later resolves the file that was downloaded.
     */
    @Override
    public String getModelFileName(ModelResponse modelResponse) {
        if (!isRespValid(modelResponse)) {
            return "";
        }
        ModelUrlQueryResponse response = new Gson().fromJson(modelResponse.getResponseBody(), ModelUrlQueryResponse.class);
        if (response.getData() == null || response.getData().size() == 0) {
            SmartLog.e(TAG, "ModelResponse invalid");
            return "";
        }
        ModelDownloadResp downloadResp = response.getData().get(0);
        if (downloadResp == null) {
            SmartLog.e(TAG, "download Resp is null");
            return "";
        }
        return downloadResp.getModelName() + "." + downloadResp.getFileType();
    }


    /**
     * For model "flower" the body is { "modelName": "flower", "modelType" : 1}; the name is placed
     * between quotes as it stands.
     */
    @Override
    public String getRequestBody(MLRemoteModel modelName) {
        return "{ \"modelName\": " + "\"" + modelName.getModelName() + "\"" + ", \"modelType\" : 1}";
    }

    @Override
    public String getRequestUrl() {
        return MODEL_URL_QUERY_URL;
    }

    /**
     * An empty or missing body returns without throwing. Otherwise this method throws in both
     * branches.
     */
    @Override
    public void handleRequestFail(ModelResponse modelResponse) throws MLException {
        if (!isRespValid(modelResponse)) {
            return;
        }
        ModelUrlQueryResponse response = new Gson().fromJson(modelResponse.getResponseBody(), ModelUrlQueryResponse.class);
        // retCode "8002" maps to error code 19 and is logged through ErrorFactory.
        if ("8002".equals(response.getRetCode())) {
            throw ErrorFactory.newMLException(TAG, "Token is invalid or expired", "Token is invalid or expired", 19);
        } else {
            // Every other retCode, including a missing one, gives code 2 without a log line.
            throw new MLException("Download model failed", 2);
        }
    }
}
