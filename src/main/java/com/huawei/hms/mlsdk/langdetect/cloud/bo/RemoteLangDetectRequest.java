/*
 * Request body listing the texts to detect; setContents replaces the whole list, which otherwise
 * starts as an empty list.
 */
package com.huawei.hms.mlsdk.langdetect.cloud.bo;

import java.util.ArrayList;
import java.util.List;

/**
 * Language Detection Request
 */
public class RemoteLangDetectRequest {
    private List<RemoteLangDetectReqContent> contents = new ArrayList<>();

    public void setContents(List<RemoteLangDetectReqContent> contents) {
        this.contents = contents;
    }
}
