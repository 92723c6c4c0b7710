/*
 * Holds one result of a response: an id and the scored candidate languages, which start empty.
 */
package com.huawei.hms.mlsdk.langdetect.cloud.bo;

import java.util.ArrayList;
import java.util.List;

/**
 * Language detection results
 */
public class RemoteDetectResult {
    private String id;
    private List<Language> languages = new ArrayList<>();

    public List<Language> getLanguages() {
        return languages;
    }
}
