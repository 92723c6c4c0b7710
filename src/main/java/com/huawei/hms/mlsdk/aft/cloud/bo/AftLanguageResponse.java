package com.huawei.hms.mlsdk.aft.cloud.bo;

/**
 * Reply to a language-list request; the languages are read from its JSON text.
 */
public class AftLanguageResponse extends AftResponse {
}
