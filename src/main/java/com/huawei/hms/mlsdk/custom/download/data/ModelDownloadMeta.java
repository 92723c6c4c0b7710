/*
 * Holds the download details Gson parses from an entry's nested downloadInfo JSON string; only url
 * is read.
 */
package com.huawei.hms.mlsdk.custom.download.data;

public class ModelDownloadMeta {
    private String url;

    private String method;

    public String getUrl() {
        return this.url;
    }
}
