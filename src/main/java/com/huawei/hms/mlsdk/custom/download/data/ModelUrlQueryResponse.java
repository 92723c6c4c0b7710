/*
 * Top-level Gson target of the download-info reply. Callers read only the first data entry, and
 * retCode only when a request has failed.
 */
package com.huawei.hms.mlsdk.custom.download.data;

import java.util.List;

public class ModelUrlQueryResponse {
    private String retCode;
    private String retMsg;

    private List<ModelDownloadResp> data;

    public List<ModelDownloadResp> getData() {
        return this.data;
    }

    public String getRetCode() {
        return this.retCode;
    }
}
