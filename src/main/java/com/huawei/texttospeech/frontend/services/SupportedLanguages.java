/*
 * Enumerates the eleven supported languages, each carrying a lowercase name key that
 * getLanguageName returns.
 */
package com.huawei.texttospeech.frontend.services;

/**
 * Supported languages with their name keys
 */
public enum SupportedLanguages {
    ENGLISH("english"),
    SPANISH("spanish"),
    ARABIC("arabic"),
    ITALIAN("italian"),
    POLISH("polish"),
    RUSSIAN("russian"),
    TURKISH("turkish"),
    GERMAN("german"),
    FRENCH("french"),
    MALAY("malay"),
    THAI("thai");

    /**
     * Lowercase name key, assigned by the constructor from each constant's argument.
     */
    public String languageName;

    SupportedLanguages(String languageName) {
        this.languageName = languageName;
    }

    public String getLanguageName() {
        return languageName;
    }
}
