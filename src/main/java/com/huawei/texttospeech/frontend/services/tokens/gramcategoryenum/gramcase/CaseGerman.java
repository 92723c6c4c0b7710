/*
 * Four case values for German tokens, spelled in German, unlike CaseEuropean.
 */
package com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase;

public enum CaseGerman implements CaseAbstract {
    NOMINATIV, GENITIV, DATIV, AKKUSATIV
}
