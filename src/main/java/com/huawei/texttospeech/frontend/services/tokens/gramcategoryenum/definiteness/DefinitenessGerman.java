/*
 * The two definiteness values a German token can carry.
 */
package com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.definiteness;

public enum DefinitenessGerman implements DefinitenessAbstract {
    DEFINITE, INDEFINITE
}
