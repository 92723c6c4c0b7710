/*
 * Two-valued enum that can serve as TokenMetaStatusConstructus's type argument, which accepts any
 * enum.
 */
package com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.other;

public enum StatusConstructus {
    CONSTRUCTUS, NOT_CONSTRUCTUS
}
