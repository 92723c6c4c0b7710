/*
 * Minimal number metadata: reports whether the number is cardinal rather than ordinal.
 */
package com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number;

public interface TokenMetaNumber {
    boolean isCardinal();
}
