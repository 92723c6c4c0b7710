package com.huawei.hms.texttospeech.frontend.services.verbalizers.number2words;

import com.huawei.hms.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;

/**
 * Turns an integer into the words of one language.
 */
public interface NumberToWords<TNumberMeta extends TokenMetaNumber> {
    /**
     * Verbalizes the whole number, e.g. 21 as "twenty one" or 二十一.
     *
     * @param number the number
     * @param metaInformation cardinal or ordinal reading
     * @return the number in words
     */
    String verbalizeInteger(long number, TNumberMeta metaInformation);
}
