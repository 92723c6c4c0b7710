package com.huawei.hms.mlsdk.aft.cloud.bo;

/**
 * Reply to reporting a block as uploaded.
 */
public class LongAftBlockUploadResponse extends AftResponse {
}
