/*
 * Two-valued animity set; unlike AnimityEuropean it has no PERSON constant.
 */
package com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.animity;

public enum AnimityRussian implements AnimityAbstract {
    ANIM, INANIM
}
