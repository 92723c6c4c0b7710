/*
 * Three-valued gender set; FrenchGrammaticalNounMeta binds its gender parameter to it.
 */
package com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender;

public enum GenderEuropean implements GenderAbstract {
    MASCULINE, FEMININE, NEUTER
}
