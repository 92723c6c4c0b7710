/*
 * Six case values, the same count as CaseRussian but with abbreviated names.
 */
package com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase;

public enum CaseEuropean implements CaseAbstract {
    NOM, GEN, DAT, ACC, INSTR, LOC
}
