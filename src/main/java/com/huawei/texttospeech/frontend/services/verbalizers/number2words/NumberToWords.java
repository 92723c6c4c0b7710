package com.huawei.texttospeech.frontend.services.verbalizers.number2words;

import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;

/**
 * Entity for decimate token to words.
 */
public interface NumberToWords<TNumberMeta extends TokenMetaNumber> {

    /**
     * Converts given value to words.
     *
     * @param value Value to convert
     * @param meta  Meta information of the number
     * @return Converted value
     */
    String convert(long value, TNumberMeta meta);

}
