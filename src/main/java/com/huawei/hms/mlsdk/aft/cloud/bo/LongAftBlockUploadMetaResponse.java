/*
 * Getter only; getResult returns null when the reply carried no result.
 */
package com.huawei.hms.mlsdk.aft.cloud.bo;

/**
 * Reply to a block's upload request: where and how to send the block.
 */
public class LongAftBlockUploadMetaResponse extends AftResponse {
    private LongAftBlockUploadMeta result;

    public LongAftBlockUploadMeta getResult() {
        return result;
    }
}
