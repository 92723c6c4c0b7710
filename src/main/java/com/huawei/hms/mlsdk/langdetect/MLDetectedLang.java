/*
 * Holds one language code with the probability the cloud service gave it; parseResponse builds one
 * for each kept language, and the detect methods filter and read these values.
 */
package com.huawei.hms.mlsdk.langdetect;

import com.huawei.hms.common.internal.Objects;

public class MLDetectedLang {
    private float probability;

    private String langCode;

    public MLDetectedLang(float f, String str) {
        this.probability = f;
        this.langCode = str;
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    public String getLangCode() {
        return this.langCode;
    }

    public float getProbability() {
        return this.probability;
    }

    public int hashCode() {
        return Objects.hashCode(Float.valueOf(this.probability), this.langCode);
    }

    public String toString() {
        return "MLDetectedLang{probability=" + this.probability + ", langCode='" + this.langCode + "'}";
    }
}
