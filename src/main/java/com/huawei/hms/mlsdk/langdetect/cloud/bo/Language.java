package com.huawei.hms.mlsdk.langdetect.cloud.bo;

/**
 * A detected language and its score
 */
public class Language {
    /**
     * Only ever read through the getters here; nothing in this class assigns the fields.
     */
    private String language;
    private float score;

    public String getLanguage() {
        return language;
    }

    public float getScore() {
        return score;
    }
}
