package com.huawei.hms.texttospeech.frontend.services.verbalizers;

/**
 * A single grammatical entity whose meaning can be verbalized into single or multiple words.
 */
public interface GrammaticalEntity {
    /**
     * Verbalize the grammatical entity
     *
     * @return the verbalized word
     */
    public String verbalize();

}
