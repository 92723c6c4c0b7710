/*
 * Pairs one text with its id as a single request entry; the constructor fixes both values.
 */
package com.huawei.hms.mlsdk.langdetect.cloud.bo;

/**
 * Language Detection Request Contents
 */
public class RemoteLangDetectReqContent {
    private String id;
    private String text;

    public RemoteLangDetectReqContent(String id, String text) {
        this.id = id;
        this.text = text;
    }
}
