package com.huawei.texttospeech.frontend.services;

/**
 * Resource paths shared by all languages
 */
public class CommonResources {

    /**
     * Path to the file that describes phones
     */
    public String phonePath;

    /**
     * Returns the stored path as set; nothing is loaded or checked here.
     */
    public String getPhonePath() {
        return phonePath;
    }

    public void setPhonePath(String phonePath) {
        this.phonePath = phonePath;
    }
}
