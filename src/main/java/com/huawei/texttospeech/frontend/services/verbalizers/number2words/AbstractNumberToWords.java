/*
 * Narrows NumberToWords to an abstract class whose subclasses must implement convert for a long
 * value with their language's meta type.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.number2words;

import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;

/**
 * Base of the per-language number-to-words converters.
 */
public abstract class AbstractNumberToWords<TNumberMeta extends TokenMetaNumber> implements NumberToWords<TNumberMeta> {
    @Override
    public abstract String convert(long value, TNumberMeta meta);
}
