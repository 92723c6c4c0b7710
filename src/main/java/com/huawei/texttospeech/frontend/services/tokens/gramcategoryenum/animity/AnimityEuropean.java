/*
 * Animity values with a third constant, PERSON, which AnimityRussian lacks.
 */
package com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.animity;

public enum AnimityEuropean implements AnimityAbstract {
    ANIM, INANIM, PERSON
}
