/*
 * Supplies number metadata for a date's day, month and year, typed by one shared TokenMetaNumber
 * subtype.
 */
package com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.date;

import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;

public interface DateMeta<TGramMeta extends TokenMetaNumber> {

    TGramMeta getDayMeta();

    TGramMeta getMonthMeta();

    TGramMeta getYearMeta();
}
