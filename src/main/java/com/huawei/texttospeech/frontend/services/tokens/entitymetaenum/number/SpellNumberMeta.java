/*
 * Reports two separate flags: whether zero and whether one are spelled out.
 */
package com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number;

public interface SpellNumberMeta {
    boolean spellOutZero();
    boolean spellOutOne();
}
