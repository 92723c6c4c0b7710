/*
 * Six case values for Russian tokens, each spelled out in full.
 */
package com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase;

public enum CaseRussian implements CaseAbstract {
    NOMINATIVE, GENITIVE, DATIVE, ACCUSATIVE, INSTRUMENTAL, PREPOSITIONAL
}
