/*
 * Stores one meta object each for the day, month and year parts of a date, all of the same
 * TokenMetaNumber subtype, and returns them through the DateMeta getters. The final fields fix all
 * three at construction.
 */
package com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.date;

import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;

public class CommonDateMeta<TGramMeta extends TokenMetaNumber> implements DateMeta<TGramMeta> {

    public final TGramMeta dayMeta;

    public final TGramMeta monthMeta;

    public final TGramMeta yearMeta;

    public CommonDateMeta(final TGramMeta dayMeta, final TGramMeta monthMeta, final TGramMeta yearMeta) {
        this.dayMeta = dayMeta;
        this.monthMeta = monthMeta;
        this.yearMeta = yearMeta;
    }

    @Override
    public TGramMeta getDayMeta() {
        return dayMeta;
    }

    @Override
    public TGramMeta getMonthMeta() {
        return monthMeta;
    }

    @Override
    public TGramMeta getYearMeta() {
        return yearMeta;
    }

}
