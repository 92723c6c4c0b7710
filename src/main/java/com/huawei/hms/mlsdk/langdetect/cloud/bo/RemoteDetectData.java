/*
 * Holds the data block of a detection response: a list of per-text results that starts as an empty
 * list.
 */
package com.huawei.hms.mlsdk.langdetect.cloud.bo;

import java.util.ArrayList;
import java.util.List;

/**
 * Language Detection Result
 */
public class RemoteDetectData {
    private List<RemoteDetectResult> detectedResults = new ArrayList<>();

    public List<RemoteDetectResult> getDetectedResults() {
        return detectedResults;
    }
}
