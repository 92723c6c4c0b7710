package com.huawei.hms.mlsdk.model.download.strategy;

import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.mlsdk.model.download.MLRemoteModel;
import com.huawei.hms.mlsdk.model.download.impl.ModelResponse;

/**
 * How a remote model is queried from the ML service and what the answer says.
 */
public abstract class ModelDownloadStrategy {
    /**
     * @return the URL of the model file
     */
    public abstract String getDownloadUrl(ModelResponse modelResponse);

    /**
     * @return the API name the download is logged under
     */
    public abstract String getHaField(ModelResponse modelResponse);

    /**
     * @return the name the model file is saved under
     */
    public abstract String getModelFileName(ModelResponse modelResponse);

    /**
     * @return the JSON body of the query
     */
    public abstract String getRequestBody(MLRemoteModel modelName);

    /**
     * @return the path of the query, after the service URL
     */
    public abstract String getRequestUrl();

    /**
     * Turns the error body of a failed query into an exception.
     *
     * @throws MLException the error the service reported
     */
    public abstract void handleRequestFail(ModelResponse modelResponse) throws MLException;
}
