/*
 * Reply data with getters only; fields are null when unset. status is a string, so compare it with
 * equals("1").
 */
package com.huawei.hms.mlsdk.aft.cloud.bo;

/**
 * Where to upload a block: its id, status "1" when the service holds it already, and the meta
 * (a JSON text of MetaInfo).
 */
public class LongAftBlockUploadMeta {
    private String blockId;
    private String status;
    private String meta;

    public String getBlockId() {
        return blockId;
    }

    public String getStatus() {
        return status;
    }

    public String getMeta() {
        return meta;
    }
}
